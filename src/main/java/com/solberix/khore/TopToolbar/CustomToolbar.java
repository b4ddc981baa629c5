/*
 * Inflates the toolbar layout into itself, keeps its four views, and passes taps on the left and
 * right buttons to one ToolbarListener. The screens shown set it up after setContentView: they set
 * the listener, the right icon and the title, and show the left button only where they want it.
 * They call updateCoins from onResume, so the balance is read again each time a screen comes back
 * to the front.
 */
package com.solberix.khore.TopToolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solberix.khore.R;
import com.solberix.khore.utils.Converter;
import com.solberix.khore.utils.SecurePreferences;

/**
 * The bar on top of each screen: the shop button (hidden until enableLeftIconButton), the coin
 * balance, the title and the right button, which shows the drawable it is given.
 */
public class CustomToolbar extends LinearLayout {

    private Button leftButton;
    private Button rightButton;
    private TextView coinsText;
    private TextView titleText;
    private ToolbarListener listener;

    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout's views become children of this LinearLayout, and
        // the findViewById calls below can reach them at once.
        LayoutInflater.from(context).inflate(R.layout.custom_toolbar, this, true);

        leftButton = (Button) findViewById(R.id.toolbarLeftButton);
        rightButton = (Button) findViewById(R.id.toolbarRightButton);
        coinsText = (TextView) findViewById(R.id.toolbarCoinsText);
        titleText = (TextView) findViewById(R.id.toolbarTitleText);

        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read when the tap happens, not when the click handler is
                // set up, so setListener has to run before the first tap, and a later setListener
                // applies to later taps.
                listener.leftBtnSelected();
            }
        });
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.rightBtnSelected();
            }
        });
    }

    public void setListener(ToolbarListener listener) {
        this.listener = listener;
    }

    public void enableLeftIconButton() {
        leftButton.setVisibility(View.VISIBLE);
    }

    public void setRightIcon(int drawableId) {
        // The drawable goes in the start slot only; the other three slots get 0, which means no
        // drawable there. A drawableId of 0, as getIdentifier returns for a missing name, leaves
        // the button with no icon.
        rightButton.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
    }

    public void setCenterTitle(String title) {
        titleText.setText(title);
    }

    /**
     * Throws while SecurePreferences is not initialised; the screens catch that and restart.
     */
    public void updateCoins() {
        // Reads 5000 when no balance is stored yet; the text is shown in Persian digits, so 5000
        // appears as ۵۰۰۰.
        int userCoins = SecurePreferences.getInstance().preferences.getInt("userCoins", 5000);
        coinsText.setText(Converter.convertToPersianNumber(userCoins));
    }
}
