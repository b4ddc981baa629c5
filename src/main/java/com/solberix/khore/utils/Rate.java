/*
 * Decides when to show a rating prompt, using a run counter and a has-rated flag kept in
 * SecurePreferences. init must run first, because it stores the context used by the dialog and
 * seeds the counter on first launch. Each hasTriggerd call advances the counter and shows the
 * dialog once it reaches 20. The buttons then either grant coins and open the store page, delay
 * the next prompt, or stop it for good.
 */
package com.solberix.khore.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.solberix.khore.R;

public class Rate {



    static Context mContext;
    static int NUMBER_OF_RUN_FOR_NEXT_ASK = 20;

    static String NUMBER_OF_RUNS = "numberOfRuns";
    static String HAS_RATED = "hasRated";

    public static void init(Context context) {

        mContext = context;

        // Reading preferences requires SecurePreferences.initSecurePrefrences to have run;
        // otherwise the preferences field is still null.
        int numberOfRuns = SecurePreferences.getInstance().preferences.getInt(NUMBER_OF_RUNS, 0);


        // Only the first run, when no counter is stored yet, seeds hasRated false and the counter
        // at 1. Later calls change nothing except mContext.
        if ( numberOfRuns == 0) {

            SecurePreferences.getInstance().preferences.edit().putBoolean(HAS_RATED, false).commit();
            SecurePreferences.getInstance().preferences.edit().putInt(NUMBER_OF_RUNS, 1).commit();


        }


    }

    public static void hasTriggerd() {

        boolean hasRated = SecurePreferences.getInstance().preferences.getBoolean(HAS_RATED, false);

        if (!hasRated) {

            int numberOfRuns = SecurePreferences.getInstance().preferences.getInt(NUMBER_OF_RUNS, 0);

            // Counting from 1, the 20th call sees 20, resets the counter to 1 and shows the
            // prompt. Once hasRated is true, the counter is no longer touched.
            if (numberOfRuns >= NUMBER_OF_RUN_FOR_NEXT_ASK) {

                SecurePreferences.getInstance().preferences.edit().putInt(NUMBER_OF_RUNS, 1).commit();

                showRate();

            } else {

                SecurePreferences.getInstance().preferences.edit().putInt(NUMBER_OF_RUNS, numberOfRuns + 1).commit();
            }


        }

    }


    private static void showRate() {

        AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.setTitle(mContext.getString(R.string.rateTitle));
        alertDialog.setMessage(mContext.getString(R.string.rateText));
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, mContext.getString(R.string.rateOkText), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                SecurePreferences.getInstance().preferences.edit().putBoolean(HAS_RATED, true).commit();
                // If the coin balance was never stored, it counts as 5000, so the first reward
                // stores 5030.
                int userCoins = SecurePreferences.getInstance().preferences.getInt("userCoins", 5000);
                int rewardUserCoins =  userCoins + 30;
                SecurePreferences.getInstance().preferences.edit().putInt("userCoins", rewardUserCoins).commit();
                Toast.makeText(mContext, "بابت این حرکت خوب شما، ۳۰ سکه جایزه گرفتید", Toast.LENGTH_LONG).show();

                Intent intent = new Intent(Intent.ACTION_EDIT);
                intent.setData(Uri.parse("bazaar://details?id=com.solberix.khore"));
                intent.setPackage("com.farsitel.bazaar");
                mContext.startActivity(intent);


            }
        });

        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, mContext.getString(R.string.rateLaterText), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                // Restarting the counter at 10 brings the prompt back sooner. Ten calls step it
                // from 10 to 20, and the eleventh call shows the dialog.
                SecurePreferences.getInstance().preferences.edit().putInt(NUMBER_OF_RUNS, 10).commit();


            }
        });


        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, mContext.getString(R.string.rateNeverText), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                // Sets hasRated, so the prompt is not shown again.
                SecurePreferences.getInstance().preferences.edit().putBoolean(HAS_RATED, true).commit();
                // The counter value no longer matters once hasRated is true, because hasTriggerd
                // skips all work then.
                SecurePreferences.getInstance().preferences.edit().putInt(NUMBER_OF_RUNS, 2).commit();

            }
        });

        alertDialog.show();


    }


}
