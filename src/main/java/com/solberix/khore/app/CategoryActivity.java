/*
 * Shows the categories held by AppData, with the toolbar's shop and back buttons, and opens
 * QuestionsActivity for a tapped row. onResume reads the coin balance again and redraws the rows,
 * so solved counts change after a level. If either step throws, restartApp starts the app again
 * from SplashActivity, which loads the data once more.
 */
package com.solberix.khore.app;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solberix.khore.R;
import com.solberix.khore.TopToolbar.CustomToolbar;
import com.solberix.khore.TopToolbar.ToolbarListener;
import com.solberix.khore.controller.adapter.CategoryListAdapter;
import com.solberix.khore.models.AppData;

/**
 * The categories that the splash loaded; a tap opens the category's questions.
 */
public class CategoryActivity extends AppCompatActivity implements ToolbarListener {

    private ListView categoryList;
    private CategoryListAdapter adapter;

    CustomToolbar topToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        categoryList = (ListView) findViewById(R.id.listView_category);

        topToolbar = (CustomToolbar) findViewById(R.id.custom_toolbar);
        topToolbar.enableLeftIconButton();
        topToolbar.setListener(this);
        // The back icon is found by its drawable name; getIdentifier gives 0 when no drawable has
        // that name.
        topToolbar.setRightIcon(this.getResources().getIdentifier("ic_back", "drawable", this.getPackageName()));
        topToolbar.setCenterTitle(getString(R.string.app_name));

        adapter = new CategoryListAdapter(this, AppData.getInstance().getCategoryObjectArrayList());
        categoryList.setAdapter(adapter);
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(CategoryActivity.this, QuestionsActivity.class);
                // The row position is the index into AppData's category list; the second row, for
                // example, sends 1.
                i.putExtra("selectedCat", position);
                startActivity(i);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            topToolbar.updateCoins();
            // Redraws each visible row from its CategoryObject, so a question solved in
            // LevelActivity moves the count, for example from 0 / 3 to 1 / 3.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            restartApp();
        }
    }

    @Override
    public void leftBtnSelected() {
        startActivity(new Intent(CategoryActivity.this, CoinShopActivity.class));
    }

    @Override
    public void rightBtnSelected() {
        onBackPressed();
    }

    /**
     * Schedules SplashActivity to start about 100 ms from now and then ends the process. The alarm
     * has to be set before System.exit, because nothing runs after that call. FLAG_CANCEL_CURRENT
     * replaces any earlier pending intent with the same request code. RTC counts wall-clock time
     * and does not wake a sleeping device.
     */
    public void restartApp() {
        Intent mStartActivity = new Intent(this, SplashActivity.class);
        PendingIntent mPendingIntent = PendingIntent.getActivity(this, 123456, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
        System.exit(0);
    }
}
