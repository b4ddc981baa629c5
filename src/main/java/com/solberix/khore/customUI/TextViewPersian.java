/*
 * Text view that loads a font from the app's assets and centers its text, in both the
 * XML-attribute constructor and the plain-context constructor.
 */
package com.solberix.khore.customUI;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class TextViewPersian extends TextView{

    public TextViewPersian(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Errors from loading the asset font are swallowed; because the font step comes first, a
        // failure there also skips the centering.
        try {

            Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/IRANSans.ttf");
            setTypeface(face);
            setGravity(Gravity.CENTER);
        }
        catch (Throwable t) {
        }

    }

    public TextViewPersian(Context context) {
        super(context);

        try {

            Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/IRANSans.ttf");
            setTypeface(face);
            setGravity(Gravity.CENTER);
        }
        catch (Throwable t) {
        }

    }
}
