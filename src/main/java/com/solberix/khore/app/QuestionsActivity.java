package com.solberix.khore.app;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.solberix.khore.R;
import com.solberix.khore.TopToolbar.CustomToolbar;
import com.solberix.khore.TopToolbar.ToolbarListener;
import com.solberix.khore.controller.adapter.QuestionListAdapter;
import com.solberix.khore.models.AppData;
import com.solberix.khore.models.CategoryObject;

public class QuestionsActivity extends AppCompatActivity implements ToolbarListener {

    private GridView questionList;
    private QuestionListAdapter adapter;
    private int selectedCatId;
    private CategoryObject categoryObject;

    CustomToolbar topToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions);

        questionList=(GridView)findViewById(R.id.gridView_question);
        // Defaults to 0 when the extra is missing; it is used directly as a list index, and
        // LevelActivity receives the same value.
        selectedCatId=getIntent().getIntExtra("selectedCat",0);

        AppData appData=AppData.getInstance();

        if(appData.getCategoryObjectArrayList().size()==0)
        {
            Log.wtf("fuck","list is empty");
            // System.exit inside restartApp ends the process, so the lookups below do not run on
            // an empty list.
            restartApp();
        }
        topToolbar=(CustomToolbar)findViewById(R.id.custom_toolbar);
        topToolbar.enableLeftIconButton();
        topToolbar.setListener(this);
        // The back icon is looked up by resource name, and rightBtnSelected maps the right button
        // to onBackPressed.
        topToolbar.setRightIcon(this.getResources().getIdentifier("ic_back", "drawable", this.getPackageName()));

        categoryObject= appData.getCategoryObjectArrayList().get(selectedCatId);

        topToolbar.setCenterTitle(categoryObject.getmCategoryTitle());
        adapter=new QuestionListAdapter(this,categoryObject.mQuestionArray);

        questionList.setAdapter(adapter);
        questionList.setOnItemClickListener(new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // locked questions don't open their level details
                if (categoryObject.mQuestionArray.get(position).mQuestionLocked != 1)
                {
                    Intent i=new Intent(QuestionsActivity.this, LevelActivity.class);
                    i.putExtra("selectedCatId",selectedCatId);
                    // The grid position doubles as the question id, which depends on the adapter
                    // showing mQuestionArray in list order.
                    i.putExtra("selectedQuestionId", position);
                    startActivity(i);
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Coins and lock states can change in the shop or a level, so both are refreshed every
            // time the screen returns.
            topToolbar.updateCoins();
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            restartApp();
        }
    }

    @Override
    public void leftBtnSelected() {
        showShop();

    }

    @Override
    public void rightBtnSelected() {
        onBackPressed();
    }

    public void showShop(){
        Intent i=new Intent(QuestionsActivity.this,CoinShopActivity.class);
        startActivity(i);
    }

    /**
     * Sets a one-shot RTC alarm 100 ms in the future that starts SplashActivity, then exits, so
     * the new process reloads the database from the start.
     */
    public void restartApp() {

        Log.wtf("fuck", "restarting app");
        Intent mStartActivity = new Intent(this, SplashActivity.class);
        int mPendingIntentId = 123456;
        // FLAG_CANCEL_CURRENT replaces any pending intent with the same request code, so repeated
        // restarts leave only one alarm.
        PendingIntent mPendingIntent = PendingIntent.getActivity(this, mPendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
        System.exit(0);
    }
}
