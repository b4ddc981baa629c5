/*
 * Starts the app from the splash and checks the category rows. It follows a tap into
 * QuestionsActivity, solves the first question there, and checks that the category's progress goes
 * up once the category screen resumes.
 */
package com.solberix.khore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solberix.khore.app.CategoryActivity;
import com.solberix.khore.app.LevelActivity;
import com.solberix.khore.app.QuestionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    private static String row(ListView list, int position, int viewId) {
        // getChildAt takes the index among the rows laid out on screen, which matches the position
        // only while the list starts at its first row.
        return ((TextView) list.getChildAt(position).findViewById(viewId)).getText().toString();
    }

    @Test
    public void listsTheCategoriesOpensTheTappedOneAndShowsProgress() {
        CategoryActivity categories = Game.startFromSplash();
        ListView list = (ListView) categories.findViewById(R.id.listView_category);

        assertEquals(2, list.getCount());
        assertEquals("حیوانات", row(list, 1, R.id.categoryTitleTextView));
        // The progress shows solved over total in Persian digits: none of three solved.
        assertEquals("۰ / ۳", row(list, 1, R.id.categoryProgressTextView));
        Game.tapItem(list, 1);
        Intent opened = shadowOf(categories).peekNextStartedActivity();
        assertEquals(QuestionsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("selectedCat", -1));

        QuestionsActivity questions = Game.follow(categories);
        Game.tapItem((GridView) questions.findViewById(R.id.gridView_question), 0);
        LevelActivity level = Game.follow(questions);
        // Clicking this help button is enough to count the question as solved, as the check after
        // resuming shows.
        level.findViewById(R.id.helpButton3Image).performClick();
        // Resuming runs onResume, which redraws the rows from the updated category.
        Game.resume(categories);

        assertEquals("۱ / ۳", row(list, 1, R.id.categoryProgressTextView));
    }
}
