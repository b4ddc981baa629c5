/*
 * Variant of TextViewPersian: the parent constructor first applies the font and centering, then
 * this constructor replaces the gravity so text is right-aligned and vertically centered.
 */
package com.solberix.khore.customUI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

public class TextViewPersianRightGravity extends TextViewPersian{

    public TextViewPersianRightGravity(Context context, AttributeSet attrs) {
        super(context, attrs);

        try {
            setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        }
        catch (Throwable t) {
        }

    }


}
