package com.solberix.khore.utils;

import static org.junit.Assert.assertEquals;

import com.solberix.khore.models.CategoryObject;
import com.solberix.khore.models.QuestionObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class DBHandlerTest {

    @Test
    public void updateQuestionsKeepsSolvedUnlockedAndTheCountAcrossAReload() throws IOException {
        DBHandler db = new DBHandler(RuntimeEnvironment.getApplication());
        db.createDataBase();
        CategoryObject category = db.getCategoriesList().get(1);
        assertEquals(3, category.mQuestionArray.get(0).mQuestionAnswerCount);
        QuestionObject solved = category.mQuestionArray.get(0);
        category.mCategorySolvedCount++;
        db.updateQuestions(category, solved, category.mQuestionArray.get(1));

        db.createDataBase();
        CategoryObject reloaded = new DBHandler(RuntimeEnvironment.getApplication()).getCategoriesList().get(1);
        assertEquals(1, reloaded.mCategorySolvedCount);
        assertEquals(1, reloaded.mQuestionArray.get(0).mQuestionSolved);
        assertEquals(0, reloaded.mQuestionArray.get(1).mQuestionLocked);
        assertEquals(1, reloaded.mQuestionArray.get(2).mQuestionLocked);

        db.updateQuestions(reloaded, reloaded.mQuestionArray.get(2), null);
        assertEquals(1, db.getCategoriesList().get(1).mQuestionArray.get(2).mQuestionSolved);
    }
}
