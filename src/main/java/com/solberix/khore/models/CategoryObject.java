/*
 * Serializable value holder for one category: its name, numeric id, title, image name, solved
 * count and the list of its questions, set once by the constructor and read through getters.
 */
package com.solberix.khore.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoryObject implements Serializable {

    public String mCategoryName;
    public int mCategoryID;
    public String mCategoryTitle;
    public String mCategoryImage;
    public int mCategorySolvedCount;
    public ArrayList<QuestionObject> mQuestionArray;

    public CategoryObject(String categoryName, int categoryID, String categoryTitle, String categoryImage, int categorySolvedCount, ArrayList questionArray)
    {
        this.mCategoryName = categoryName;
        this.mCategoryID = categoryID;
        this.mCategoryTitle = categoryTitle;
        this.mCategoryImage = categoryImage;
        this.mCategorySolvedCount = categorySolvedCount;
        // Stores the passed list itself, so later changes the caller makes to it are visible
        // through getmQuestionArray.
        this.mQuestionArray = questionArray;
    }

    public String getmCategoryName() {
        return mCategoryName;
    }

    public int getmCategoryID() {
        return mCategoryID;
    }

    public String getmCategoryTitle() {
        return mCategoryTitle;
    }

    public String getmCategoryImage() {
        return mCategoryImage;
    }

    /**
     * Exposes the stored list under its List interface; it is the same object, not a copy.
     */
    public List<QuestionObject> getmQuestionArray() {
        return mQuestionArray;
    }
    public int getmCategorySolvedCount() {
        return mCategorySolvedCount;
    }

}
