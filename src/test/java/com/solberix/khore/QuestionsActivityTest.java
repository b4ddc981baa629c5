/*
 * Reaches QuestionsActivity from the splash through the category list. It then checks the toolbar,
 * the locked, open and solved looks of the question grid, and the restart through SplashActivity
 * when AppData's categories are gone. The frame and pictureVisibility helpers read, by grid
 * position, a cell's overlay drawable resource and whether its question picture is visible.
 */
package com.solberix.khore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solberix.khore.app.CategoryActivity;
import com.solberix.khore.app.CoinShopActivity;
import com.solberix.khore.app.LevelActivity;
import com.solberix.khore.app.QuestionsActivity;
import com.solberix.khore.app.SplashActivity;
import com.solberix.khore.models.AppData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuestionsActivityTest {

    /**
     * The position is the category's row in the list, which becomes the selectedCat extra.
     */
    private static QuestionsActivity openCategory(int position) {
        CategoryActivity categories = Game.startFromSplash();
        Game.tapItem((ListView) categories.findViewById(R.id.listView_category), position);
        return Game.follow(categories);
    }

    private static int frame(GridView grid, int position) {
        ImageView over = (ImageView) grid.getChildAt(position).findViewById(R.id.image_view_overLayer);
        // Robolectric's shadow reports the resource id the drawable was created from, which tells
        // the gray and green frames apart.
        return shadowOf(over.getDrawable()).getCreatedFromResId();
    }

    private static int pictureVisibility(GridView grid, int position) {
        return grid.getChildAt(position).findViewById(R.id.image_view_question).getVisibility();
    }

    @Test
    public void toolbarShowsTheBalanceInPersianDigitsGoesBackAndOpensTheShop() {
        QuestionsActivity questions = openCategory(0);

        // No balance is stored yet, so the default 5000 shows in Persian digits; the title is the
        // first category's name.
        assertEquals("۵۰۰۰", ((TextView) questions.findViewById(R.id.toolbarCoinsText)).getText().toString());
        assertEquals("میوه‌ها", ((TextView) questions.findViewById(R.id.toolbarTitleText)).getText().toString());
        questions.findViewById(R.id.toolbarLeftButton).performClick();
        assertEquals(CoinShopActivity.class.getName(), shadowOf(questions).getNextStartedActivity().getComponent().getClassName());
        questions.findViewById(R.id.toolbarRightButton).performClick();
        // The right button calls onBackPressed, which finishes the screen.
        assertTrue(questions.isFinishing());
    }

    @Test
    public void lockedQuestionsAreHiddenAndDoNotOpenSolvedOnesTurnGreen() {
        QuestionsActivity questions = openCategory(0);
        GridView grid = (GridView) questions.findViewById(R.id.gridView_question);

        assertEquals(3, grid.getCount());
        assertEquals("۱", ((TextView) grid.getChildAt(0).findViewById(R.id.questionNumberTextView)).getText().toString());
        assertEquals(View.VISIBLE, pictureVisibility(grid, 0));
        // At the start only the first question is open; the second hides its picture behind a gray
        // frame.
        assertEquals(View.INVISIBLE, pictureVisibility(grid, 1));
        assertEquals(R.drawable.ic_question_frame_gray, frame(grid, 1));
        Game.tapItem(grid, 1);
        // A tap on a locked question starts no activity.
        assertNull(shadowOf(questions).getNextStartedActivity());

        Game.tapItem(grid, 0);
        LevelActivity level = Game.follow(questions);
        level.findViewById(R.id.helpButton3Image).performClick();
        Game.resume(questions);

        // The solved question turns green. The next one now shows its picture but keeps the gray
        // frame, because it is open but not yet solved.
        assertEquals(R.drawable.ic_question_frame_green, frame(grid, 0));
        assertEquals(View.VISIBLE, pictureVisibility(grid, 1));
        assertEquals(R.drawable.ic_question_frame_gray, frame(grid, 1));
    }

    @Test
    public void anEmptyCategoryListAfterProcessDeathRestartsFromTheSplash() {
        // An empty category list matches the state after the process is killed and AppData has
        // lost what the splash loaded.
        AppData.getInstance().setCategoryObjectArrayList(new ArrayList<>());
        AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        for (Class<? extends Activity> screen : List.of(QuestionsActivity.class, LevelActivity.class)) {
            // The manager turns System.exit into a SecurityException, so the test JVM keeps
            // running. The empty checkPermission allows every other check, including removing the
            // manager afterwards.
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(Permission permission) {
                }

                @Override
                public void checkExit(int status) {
                    throw new SecurityException("exit " + status);
                }
            });
            try {
                // Each screen is expected to call System.exit during setup, which the manager
                // turns into this exception.
                assertThrows(SecurityException.class, () -> Robolectric.buildActivity(screen).setup());
            } finally {
                // The manager is removed in finally, so a failed check cannot leave exit blocked
                // for later tests.
                System.setSecurityManager(null);
            }
            // The alarm scheduled just before the exit has to start SplashActivity again.
            assertEquals(SplashActivity.class.getName(), shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation)
                    .getSavedIntent().getComponent().getClassName());
        }
    }
}
