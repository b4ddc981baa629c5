/*
 * Launches LevelFinishActivity on its own, with no intent extras and no splash. It checks that the
 * next-level button and the prize text show their string resources.
 */
package com.solberix.khore;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.solberix.khore.app.LevelFinishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelFinishActivityTest {

    @Test
    public void opensWithTheFinishLayout() {
        LevelFinishActivity activity = Robolectric.setupActivity(LevelFinishActivity.class);
        assertEquals(activity.getString(R.string.nextLevelText),
                ((TextView) activity.findViewById(R.id.buttonNextLevel)).getText().toString());
        assertEquals(activity.getString(R.string.prizeText),
                ((TextView) activity.findViewById(R.id.textViewPrise)).getText().toString());
    }
}
