/*
 * Process-wide holder of the category and question lists, created once when the class loads and
 * reached through getInstance. Getters hand back the live lists, so callers that add or clear
 * entries change what every other caller sees. Setters swap in the caller's list object itself.
 */
package com.solberix.khore.models;

import java.util.ArrayList;

public class AppData  {



    private static AppData ourInstance = new AppData();

    ArrayList<CategoryObject> categoryObjectArrayList ;
    ArrayList<QuestionObject> questionObjectArrayList;



    private AppData() {

        // Both lists start empty, so the getters return null only after a setter has been passed
        // null.
        categoryObjectArrayList = new ArrayList<CategoryObject>();
        questionObjectArrayList = new ArrayList<QuestionObject>();
    }

    public static AppData getInstance() {
        return ourInstance;
    }

    public ArrayList<CategoryObject> getCategoryObjectArrayList() {
        return categoryObjectArrayList;
    }

    public void setCategoryObjectArrayList(ArrayList<CategoryObject> categoryObjectArrayList) {
        this.categoryObjectArrayList = categoryObjectArrayList;
    }

    public ArrayList<QuestionObject> getQuestionObjectsArrayList() {
        return questionObjectArrayList;
    }

    public void setQuestionObjectsArrayList(ArrayList<QuestionObject> questionObjectsArrayList) {
        this.questionObjectArrayList = questionObjectsArrayList;
    }
}
