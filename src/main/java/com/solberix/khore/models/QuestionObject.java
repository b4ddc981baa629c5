/*
 * Plain data for one question: ids, picture names, answer text and description, plus int flags for
 * solved, locked and English; QuestionListAdapter treats the solved and locked flags as set only
 * when they equal 1.
 */
package com.solberix.khore.models;

public class QuestionObject {

    public int mQuestionId;
    public int mQuestionCategoryId;
    public String mQuestionImage;
    public String mAnswerImage;
    public int mQuestionLocked;
    public int mQuestionIsEnglish;
    public int mQuestionAnswerCount;
    public String mQuestionAnswer;
    public String mAnswerDescription;
    public int mQuestionSolved;

    /**
     * Parameter order differs from field order: questionSolved comes before questionLocked here,
     * so swapping the two ints at a call site silently swaps the two states.
     */
    public QuestionObject(int questionId, int questionCategoryId, String questionImage, String answerImage, int questionSolved, int questionLocked, int questionIsEnglish, int questionAnswerCount, String questionAnswer, String answerDescription)
    {
        this.mQuestionId = questionId;
        this.mQuestionCategoryId = questionCategoryId;
        this.mQuestionImage = questionImage;
        this.mAnswerImage = answerImage;
        this.mQuestionSolved = questionSolved;
        this.mQuestionLocked = questionLocked;
        this.mQuestionIsEnglish = questionIsEnglish;
        this.mQuestionAnswerCount = questionAnswerCount;
        this.mQuestionAnswer = questionAnswer;
        this.mAnswerDescription = answerDescription;
    }
}
