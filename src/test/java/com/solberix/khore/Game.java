package com.solberix.khore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.solberix.khore.app.CategoryActivity;
import com.solberix.khore.app.LevelActivity;
import com.solberix.khore.app.QuestionsActivity;
import com.solberix.khore.app.SplashActivity;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Walks the app from screen to screen as a player does. */
public final class Game {

    private Game() {
    }

    /** Runs the splash, as sign-in does, and opens the screen that it starts: the categories. */
    public static <T extends Activity> T startFromSplash() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        for (int i = 0; i < 500 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return follow(splash);
    }

    /** From the splash, opens the question at the positions given in the category list and its grid. */
    public static LevelActivity openLevel(int category, int question) {
        CategoryActivity categories = startFromSplash();
        tapItem((AdapterView<?>) categories.findViewById(R.id.listView_category), category);
        QuestionsActivity questions = follow(categories);
        tapItem((AdapterView<?>) questions.findViewById(R.id.gridView_question), question);
        return follow(questions);
    }

    /** Opens the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the item at the position of a list or grid, with the view that shows it. */
    public static void tapItem(AdapterView<?> list, int position) {
        idle();
        View child = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(child, position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Lets the main thread run until the condition holds or five seconds pass; the result is the condition. */
    public static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            sleep(20);
            idle();
        }
        return condition.getAsBoolean();
    }

    /** Brings the screen back to the front, as when the player returns to it. */
    public static void resume(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
