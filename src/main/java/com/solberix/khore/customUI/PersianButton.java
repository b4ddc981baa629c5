/*
 * Button that, when inflated from XML with attributes, loads its font from the app's assets and
 * takes a bordered background drawable.
 */
package com.solberix.khore.customUI;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.solberix.khore.R;

public class PersianButton extends Button {
    public PersianButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Any failure while loading the font or setting the background is swallowed, and the
        // button keeps whatever it had so far.
        try {

            Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/IRANSans.ttf");
            setTypeface(face);

            setBackgroundResource(R.drawable.boardered_button_shape);

        }
        catch (Throwable t) {
        }
    }

    /**
     * This constructor and the three-argument one apply neither the font nor the background.
     */
    public PersianButton(Context context) {
        super(context);
    }

    public PersianButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
