package com.solberix.khore;

import static org.junit.Assert.assertEquals;

import com.solberix.khore.app.CategoryActivity;
import com.solberix.khore.models.AppData;
import com.solberix.khore.models.CategoryObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void loadsTheShippedCategoriesThenOpensTheCategoryList() {
        CategoryActivity categories = Game.startFromSplash();

        List<CategoryObject> loaded = AppData.getInstance().getCategoryObjectArrayList();
        assertEquals(2, loaded.size());
        assertEquals("میوه‌ها", loaded.get(0).mCategoryTitle);
        assertEquals(3, loaded.get(0).mQuestionArray.size());
        assertEquals(0, loaded.get(0).mQuestionArray.get(0).mQuestionLocked);
        assertEquals(1, loaded.get(0).mQuestionArray.get(1).mQuestionLocked);
        assertEquals(1, loaded.get(1).mQuestionArray.get(2).mQuestionIsEnglish);
    }
}
