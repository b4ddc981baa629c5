/*
 * Holds one shared, lazily created instance whose preferences field stays null until
 * initSecurePrefrences wraps the "khore-setting" private shared preferences. Rate reads and writes
 * its values through it.
 */
package com.solberix.khore.utils;

import android.content.Context;

public class SecurePreferences {

    public ObscuredSharedPreferences preferences;
    Context mContext;

    private static SecurePreferences reference = null;

    public static SecurePreferences getInstance() {

        if (reference == null) {

            reference = new SecurePreferences();

        }
        return reference;
    }

    public void initSecurePrefrences(Context context) {
        mContext=context;
        preferences = new ObscuredSharedPreferences(
                mContext, mContext.getSharedPreferences("khore-setting", Context.MODE_PRIVATE));
    }
}
