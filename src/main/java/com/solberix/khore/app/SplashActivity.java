/*
 * Shows a loading spinner while a background task creates the database and loads the category list
 * into AppData. When the task finishes, CategoryActivity is opened after a fixed delay and this
 * activity finishes.
 */
package com.solberix.khore.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import com.solberix.khore.R;
import com.solberix.khore.models.AppData;
import com.solberix.khore.utils.DBHandler;
import com.solberix.khore.utils.SecurePreferences;

import java.io.IOException;

public class SplashActivity extends Activity{

    // used for determining delay to start the main application activity
    private static int SPLASH_TIME_OUT=10000;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ProgressBar pb=(ProgressBar)findViewById(R.id.loadingProgressBar);
        int color = 0xFF888888;
        // The multiply filter tints the spinner's indeterminate drawable gray.
        pb.getIndeterminateDrawable().setColorFilter(color, android.graphics.PorterDuff.Mode.MULTIPLY);

        initSplash();
    }

    /**
     * Initializes secure preferences and starts loading the database in the background.
     */
    private void initSplash() {
        // Secure preferences are initialised on the main thread before the database task starts.
        SecurePreferences.getInstance().initSecurePrefrences(this);
        DBOperation dbOperation=new DBOperation();
        dbOperation.execute("");
    }

    /**
     * Creates the database and loads the categories into AppData.
     */

    private void initDatabase()
    {
        DBHandler dbHandler=new DBHandler(this);
        try {
            dbHandler.createDataBase();
            AppData appData=AppData.getInstance();
            // On an IOException the category list is not set, which is the case QuestionsActivity
            // detects and answers with restartApp.
            appData.setCategoryObjectArrayList(dbHandler.getCategoriesList());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    private class DBOperation extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected void onProgressUpdate(Void... values) {
        }
        @Override
        protected String doInBackground(String... params) {
            // Runs on a worker thread, so copying and reading the database does not block the UI.
            initDatabase();
            return "Executed";
        }
        @Override
        protected void onPostExecute(String result) {

            // onPostExecute runs on the main thread, so this Handler posts to the main looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    Intent i = new Intent(SplashActivity.this, CategoryActivity.class);
                    startActivity(i);
                    finish();
                }
            }, SPLASH_TIME_OUT);
        }
    }
}
