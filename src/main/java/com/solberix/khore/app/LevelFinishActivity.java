/*
 * Shows the level-finish layout as its own screen, reading no extras and keeping no state.
 */
package com.solberix.khore.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.solberix.khore.R;

public class LevelFinishActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_level_finish);
	}
}
