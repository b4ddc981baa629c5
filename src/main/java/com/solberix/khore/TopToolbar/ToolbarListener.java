package com.solberix.khore.TopToolbar;

/**
 * Receives the taps on the toolbar's two buttons: the shop button on the left and the back button
 * on the right.
 */
public interface ToolbarListener {

    void leftBtnSelected();

    void rightBtnSelected();
}
