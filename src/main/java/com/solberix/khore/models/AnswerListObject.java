/*
 * Mutable record pairing an expected answer letter with the letter given so far, the views
 * involved and a lock flag, starting empty and unlocked.
 */
package com.solberix.khore.models;

import android.view.View;
import android.widget.Button;

public class AnswerListObject {

    public String givenAlphabet = "";
    public String answerAlphabet;
    public View alphabetBtn ;
    public Button answerBtn;
    public Boolean isLocked = false;


}
