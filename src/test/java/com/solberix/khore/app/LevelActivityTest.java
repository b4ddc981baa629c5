package com.solberix.khore.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solberix.khore.Game;
import com.solberix.khore.R;
import com.solberix.khore.models.AppData;
import com.solberix.khore.models.CategoryObject;
import com.solberix.khore.utils.DBHandler;
import com.solberix.khore.utils.ObscuredSharedPreferences;
import com.solberix.khore.utils.SecurePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LevelActivityTest {

    private static int coins() {
        return SecurePreferences.getInstance().preferences.getInt("userCoins", 5000);
    }

    private static Button slot(LevelActivity level, int index) {
        return (Button) level.getWindow().getDecorView().findViewWithTag(100 + index);
    }

    private static void tapLetter(LevelActivity level, String letter) {
        for (int i = 0; i < level.alphabetsArray.size(); i++) {
            if (level.alphabetsArray.get(i).equals(letter) && level.alphabetsVisibilityArray.get(i)) {
                Game.tapItem((GridView) level.findViewById(R.id.grid_alphabets), i);
                return;
            }
        }
        throw new AssertionError("no visible " + letter);
    }

    private static void answer(LevelActivity level) {
        for (String letter : level.answerArray) {
            tapLetter(level, letter);
        }
    }

    @Test
    public void lettersFillTheFirstOpenSlotAndATappedSlotEmpties() {
        LevelActivity level = Game.openLevel(0, 0);

        tapLetter(level, "ی");
        assertEquals("ی", slot(level, 0).getText().toString());
        tapLetter(level, "ب");
        assertEquals("ب", slot(level, 1).getText().toString());

        slot(level, 0).performClick();
        assertEquals("", slot(level, 0).getText().toString());
        tapLetter(level, "س");
        assertEquals("س", slot(level, 0).getText().toString());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theRightAnswerPaysUnlocksSavesAndOffersTheNextLevel() {
        LevelActivity level = Game.openLevel(0, 0);
        answer(level);

        Dialog finish = ShadowDialog.getLatestDialog();
        assertTrue(finish.isShowing());
        assertEquals("سیب", ((TextView) finish.findViewById(R.id.textViewAnswer)).getText().toString());
        assertEquals(View.VISIBLE, finish.findViewById(R.id.textViewPrise).getVisibility());
        assertEquals(5030, coins());
        CategoryObject saved = new DBHandler(level).getCategoriesList().get(0);
        assertEquals(1, saved.mCategorySolvedCount);
        assertEquals(1, saved.mQuestionArray.get(0).mQuestionSolved);
        assertEquals(0, saved.mQuestionArray.get(1).mQuestionLocked);

        finish.findViewById(R.id.buttonNextLevel).performClick();
        Intent next = shadowOf(level).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("selectedQuestionId", -1));
        assertTrue(level.isFinishing());
    }

    @Test
    public void theLastQuestionOfACategoryOffersTheBonus() {
        LevelActivity level = Game.openLevel(1, 0);
        for (int question = 0; question < 2; question++) {
            level.findViewById(R.id.helpButton3Image).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.buttonNextLevel).performClick();
            level = Game.follow(level);
        }
        assertEquals(4700, coins());
        answer(level);

        AlertDialog bonus = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(level.getString(R.string.endOfCategoryGiftText), shadowOf(bonus).getMessage().toString());
        assertEquals(4730, coins());
        bonus.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Game.idle();
        assertEquals(5230, coins());
        assertTrue(level.isFinishing());
        assertEquals(3, AppData.getInstance().getCategoryObjectArrayList().get(1).mCategorySolvedCount);

        LevelActivity replay = Robolectric.buildActivity(LevelActivity.class, level.getIntent()).setup().get();
        replay.findViewById(R.id.helpButton3Image).performClick();
        assertEquals(View.INVISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.buttonNextLevel).getVisibility());
    }

    @Test
    public void help1RevealsALetterForFiftyCoins() {
        LevelActivity level = Game.openLevel(0, 0);
        level.findViewById(R.id.helpButton1Image).performClick();

        assertEquals("س", slot(level, 0).getText().toString());
        assertEquals(4950, coins());
        slot(level, 0).performClick();
        assertEquals("س", slot(level, 0).getText().toString());
        assertEquals(20, level.alphabetsVisibilityArray.stream().filter(v -> v).count());
    }

    @Test
    public void help2HidesThreeQuartersOfTheWrongLettersOnceForSixtyCoins() {
        LevelActivity level = Game.openLevel(0, 0);
        int wrongLetters = 0;
        for (String letter : level.alphabetsArray) {
            wrongLetters += level.answerArray.contains(letter) ? 0 : 1;
        }
        level.findViewById(R.id.helpButton2Image).performClick();

        int hidden = 0;
        for (int i = 0; i < 21; i++) {
            if (!level.alphabetsVisibilityArray.get(i)) {
                hidden++;
                assertFalse(level.answerArray.contains(level.alphabetsArray.get(i)));
            }
        }
        assertEquals(wrongLetters * 3 / 4, hidden);
        assertEquals(4940, coins());
        assertEquals(0.4f, level.findViewById(R.id.helpButton2Image).getAlpha(), 0.001f);
        assertFalse(level.findViewById(R.id.helpButton2Image).performClick());
        assertEquals(4940, coins());
    }

    @Test
    public void help3SolvesForOneHundredFiftyCoinsWithoutReward() {
        LevelActivity level = Game.openLevel(0, 0);
        level.findViewById(R.id.helpButton3Image).performClick();

        Dialog finish = ShadowDialog.getLatestDialog();
        assertTrue(finish.isShowing());
        assertEquals(View.INVISIBLE, finish.findViewById(R.id.textViewPrise).getVisibility());
        assertEquals(4850, coins());
        finish.findViewById(R.id.buttonBackMenu).performClick();
        assertTrue(level.isFinishing());
    }

    @Test
    public void help1OnTheLastOpenSlotFinishesTheQuestion() {
        LevelActivity level = Game.openLevel(0, 0);
        tapLetter(level, "س");
        tapLetter(level, "ی");
        level.findViewById(R.id.helpButton1Image).performClick();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(4980, coins());
        assertEquals(0, new DBHandler(level).getCategoriesList().get(0).mQuestionArray.get(1).mQuestionLocked);
    }

    @Test
    public void helpsTheCoinsNoLongerCoverAreDimmedAndDoNothing() {
        LevelActivity level = Game.openLevel(0, 0);
        SecurePreferences.getInstance().preferences.edit().putInt("userCoins", 100).commit();
        level.findViewById(R.id.helpButton1Image).performClick();

        assertEquals(50, coins());
        assertEquals(1f, level.findViewById(R.id.helpButton1Image).getAlpha(), 0.001f);
        assertEquals(0.4f, level.findViewById(R.id.helpButton2Image).getAlpha(), 0.001f);
        assertEquals(0.4f, level.findViewById(R.id.helpButton3Image).getAlpha(), 0.001f);
        assertFalse(level.findViewById(R.id.helpButton3Image).performClick());
        assertEquals(50, coins());

        SecurePreferences.getInstance().preferences.edit().putInt("userCoins", 95).commit();
        level.findViewById(R.id.helpButton1Image).performClick();
        assertEquals(45, coins());
        assertEquals(0.4f, level.findViewById(R.id.helpButton1Image).getAlpha(), 0.001f);
        assertFalse(level.findViewById(R.id.helpButton1Image).performClick());
        assertEquals(45, coins());
    }

    private static MotionEvent touch(int action, int pointers, float span) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 500 + (i == 0 ? -span : span) / 2;
            coords[i].y = 300;
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, pointers, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    /** Two fingers put down at the first span apart, then moved to each following span. */
    private static void pinch(View view, float... spans) {
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 1, spans[0]));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, spans[0]));
        for (float span : spans) {
            view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 2, span));
        }
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, spans[spans.length - 1]));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 1, spans[spans.length - 1]));
    }

    private static float scale(ImageView image) {
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Test
    public void theQuestionPictureZoomsWithinItsBoundsAndCloses() {
        LevelActivity level = Game.openLevel(0, 0);
        level.findViewById(R.id.image_question_full).performClick();
        Game.idle();

        Dialog zoom = ShadowDialog.getLatestDialog();
        TouchImageView image = (TouchImageView) zoom.findViewById(R.id.img);
        assertEquals(R.drawable.q_apple, shadowOf(image.getDrawable()).getCreatedFromResId());
        float fitted = scale(image);
        pinch(image, 200, 300, 1000, 1200);
        assertEquals(2 * fitted, scale(image), 0.001f);
        pinch(image, 1200, 1100, 200, 100);
        assertEquals(0.5f * fitted, scale(image), 0.001f);

        zoom.findViewById(R.id.closeButton).performClick();
        assertFalse(zoom.isShowing());
    }

    @Test
    public void rateAsksOnItsTwentiethCountAndEachButtonSetsTheNextAsk() {
        LevelActivity level = Game.openLevel(0, 0);
        ObscuredSharedPreferences preferences = SecurePreferences.getInstance().preferences;
        preferences.edit().putInt("numberOfRuns", 19).commit();
        Robolectric.buildActivity(LevelActivity.class, level.getIntent()).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        int[] buttons = {AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE};
        int[] nextCount = {10, 2, 1};
        for (int i = 0; i < buttons.length; i++) {
            preferences.edit().putInt("numberOfRuns", 20).putBoolean("hasRated", false).commit();
            LevelActivity again = Robolectric.buildActivity(LevelActivity.class, level.getIntent()).setup().get();
            AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(again.getString(R.string.rateTitle), shadowOf(rate).getTitle().toString());
            rate.getButton(buttons[i]).performClick();
            Game.idle();
            assertEquals(nextCount[i], preferences.getInt("numberOfRuns", 0));
            ShadowAlertDialog.reset();
        }
        assertEquals(5030, coins());
        assertTrue(preferences.getBoolean("hasRated", false));
        preferences.edit().putInt("numberOfRuns", 20).commit();
        Robolectric.buildActivity(LevelActivity.class, level.getIntent()).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
