/*
 * Ships a prebuilt SQLite database as an app asset and reads and updates its Categories and
 * Questions tables. The constructor sets the static DB_PATH. createDataBase then copies the asset
 * into place when no openable file exists there. The query methods open the database through the
 * helper, map each row into a model object, and close it before returning. getCategoriesList hands
 * its open handle to readQuestionForCategory so that each category carries its own questions.
 * updateQuestions writes progress back: it saves the category, marks the answered question solved,
 * and unlocks the next one.
 */
package com.solberix.khore.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.solberix.khore.models.CategoryObject;
import com.solberix.khore.models.QuestionObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.ArrayList;

public class DBHandler extends SQLiteOpenHelper {
    /**
     * Set only by the constructor to the app's database directory plus a trailing separator.
     * checkDataBase, copyDataBase and openDataBaseRead append DB_NAME to it, so an instance must
     * be constructed before any of them runs.
     */
    private static String DB_PATH;
    private static String DB_NAME = "khore.db";
    private static String categoriesTableName = "Categories";
    private static String questionsTableName = "Questions";
    private SQLiteDatabase mDatabase;
    private final Context mContext;
    public String fieldCategoryId = "id";
    public String fieldCategoryName = "name";
    public String fieldCategoryTitle = "title";
    public String fieldCategoryImage = "image";
    public String fieldCategorySolved = "solved";

    public String fieldQuestionId = "id";
    public String fieldQuestionCatId = "category";
    public String fieldQuestionImage = "image_name";
    public String fieldQuestionAnswerImage = "answer_image_name";
    public String fieldQuestionSolved = "solved";
    public String fieldQuestionEnglish ="is_english";
    public String fieldQuestionLocked= "locked";
    public String fieldQuestionAnswer = "answer";
    public String fieldQuestionAnswerCount = "answer_count";
    public String fieldQuestionDescription = "answer_description";
    public String fieldQuestionAlphabets = "alphabets";


    public DBHandler(Context context){
        // Version 1 is passed to the helper, so onUpgrade runs only if this number is raised.
        super(context, DB_NAME, null, 1);
        mContext = context;
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + File.separator;
    }

    /**
     * Copies the asset only when checkDataBase finds no openable file. An existing file is kept,
     * so solved and locked values written by updateQuestions survive later calls.
     */
    public void createDataBase() throws IOException {
        boolean dbExist = checkDataBase();
        if(!dbExist){
            // Opening through the helper creates the databases directory and a file in it, so the
            // FileOutputStream in copyDataBase has a directory to write into. The copy then
            // overwrites that file.
            this.getReadableDatabase();
            try{
                copyDataBase();
            } catch (IOException e){
                // A failed copy surfaces as java.lang.Error, not as the declared IOException.
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Tests for the file by opening it read-only. Any SQLiteException, such as a missing or
     * unreadable file, counts as absent. The handle is closed at once, and the result is true only
     * if the open succeeded.
     */
    private boolean checkDataBase(){
        SQLiteDatabase checkDB =null;
        try{
            String mPath = DB_PATH + DB_NAME;
            checkDB = SQLiteDatabase.openDatabase(mPath, null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        }catch (SQLiteException e){}
        if(checkDB != null){
            checkDB.close();
        }
        return checkDB != null ?true : false;
    }

    /**
     * Streams the asset in 1024-byte chunks and replaces whatever file is at the target path. read
     * returns -1 at end of stream, which ends the loop.
     */
    private void copyDataBase() throws IOException{
        InputStream myInput = mContext.getAssets().open(DB_NAME);
        String outFileName = DB_PATH + DB_NAME;

        OutputStream myOutput = new FileOutputStream(outFileName);

        byte[] buffer = new byte[1024];
        int length;
        while((length = myInput.read(buffer))>0){
            myOutput.write(buffer, 0, length);
        }

        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * Opens a separate read-only handle and keeps it in mDatabase. The query methods do not use
     * it; they go through getReadableDatabase. close() releases it.
     */
    public void openDataBaseRead() throws SQLException{
        String mPath = DB_PATH + DB_NAME;
        mDatabase = SQLiteDatabase.openDatabase(mPath, null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

    @Override
    public synchronized void close(){
        // mDatabase is null unless openDataBaseRead ran, so this check lets close() work either
        // way before the helper's own handle is closed.
        if(mDatabase != null){
            mDatabase.close();
        }
        super.close();
    }

    /**
     * Left empty because the schema and rows come from the copied asset. The helper still calls it
     * when it creates a fresh file, as in createDataBase just before the copy overwrites that
     * file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Runs each line of the raw resource as one SQL statement. The result counts lines executed,
     * not rows inserted. The reader is closed even if a statement throws.
     */
    public int insertFromFile(Context context, int resourceId, SQLiteDatabase db) throws IOException {

        // Reseting Counter
        int result = 0;

        // Open the resource
        InputStream insertsStream = context.getResources().openRawResource(resourceId);
        BufferedReader insertReader = new BufferedReader(new InputStreamReader(insertsStream));

        // Iterate through lines (assuming each insert has its own line and theres no other stuff)
        try {
            // Each line goes whole to execSQL, which runs one statement, so a statement split
            // across lines fails. The loop ends once ready() reports nothing left to read.
            while (insertReader.ready()) {
                String insertStmt = insertReader.readLine();
                Log.d("db", "statement: " + insertStmt);
                db.execSQL(insertStmt);
                result++;
            }
        } finally {
            insertReader.close();
        }

        // Returning number of inserted rows
        return result;
    }

    /**
     * Returns every row of Questions, ordered by id, as one QuestionObject each. It closes the
     * helper database before returning, so a later call reopens it.
     */
    public ArrayList<QuestionObject> getAllQuestions() {

        ArrayList<QuestionObject> list = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(questionsTableName, null, null, null, null, null,
                fieldQuestionId);
        if (cursor.moveToFirst()) {
            do {
                int questionId = cursor.getInt(cursor.getColumnIndex(fieldQuestionId));
                int questionCatId=cursor.getInt(cursor.getColumnIndex(fieldQuestionCatId));
                String questionImage = cursor.getString(cursor.getColumnIndex(fieldQuestionImage));
                String questionAnswerImage = cursor.getString(cursor.getColumnIndex(fieldQuestionAnswerImage));
                int questionSolved = cursor.getInt(cursor.getColumnIndex(fieldQuestionSolved));
                int questionEnglish=cursor.getInt(cursor.getColumnIndex(fieldQuestionEnglish));
                int questionLocked = cursor.getInt(cursor.getColumnIndex(fieldQuestionLocked));
                String questionAnswer = cursor.getString(cursor.getColumnIndex(fieldQuestionAnswer));
                // Derived from the answer text rather than read from the answer_count column: a
                // 7-character answer gives (7-1)/2 = 3, and a 1-character answer gives 0. The
                // answer must be non-null.
                int questionAnswerCount = (questionAnswer.length()-1)/2;
                String questionDescription = cursor.getString(cursor.getColumnIndex(fieldQuestionDescription));

                QuestionObject question = new QuestionObject(questionId, questionCatId, questionImage, questionAnswerImage
                ,questionSolved, questionLocked, questionEnglish, questionAnswerCount, questionAnswer, questionDescription);
                list.add(question);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    public ArrayList<CategoryObject> getCategoriesList() {

        ArrayList<CategoryObject> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(categoriesTableName, null, null, null, null, null,
                fieldCategoryId);
        // For each category, readQuestionForCategory runs a second query on this same open db, so
        // the close further down must come after the loop.
        if (cursor.moveToFirst()) {
            do {
                // id and solved are read as strings and parsed, so a non-numeric value throws
                // NumberFormatException and no list is returned.
                int catId = Integer.parseInt(cursor.getString(cursor.getColumnIndex(fieldCategoryId)));
                String catName = cursor.getString(cursor.getColumnIndex(fieldCategoryName));
                String catTitle = cursor.getString(cursor.getColumnIndex(fieldCategoryTitle));
                String catImage = cursor.getString(cursor.getColumnIndex(fieldCategoryImage));
                int catSolvedCount = Integer.parseInt(cursor.getString(cursor.getColumnIndex(fieldCategorySolved)));

                CategoryObject cat = new CategoryObject(catName, catId, catTitle, catImage, catSolvedCount,
                        readQuestionForCategory(catId, db));
                list.add(cat);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Builds the questions the same way as getAllQuestions, filtered to category = catId and
     * ordered by id. It leaves db open because the caller owns and closes it.
     */
    private ArrayList<QuestionObject> readQuestionForCategory(int catId, SQLiteDatabase db) {

        ArrayList<QuestionObject> questionList = new ArrayList<>();
        // catId is bound as a string argument rather than joined into the SQL.
        Cursor cursor = db.query(questionsTableName, null, "category" + " = ?", new String[] {
                String.valueOf(catId) }, null, null, "id");

        if (cursor.moveToFirst()) {
            do {
                int questionId = cursor.getInt(cursor.getColumnIndex(fieldQuestionId));
                int questionCatId=cursor.getInt(cursor.getColumnIndex(fieldQuestionCatId));
                String questionImage = cursor.getString(cursor.getColumnIndex(fieldQuestionImage));
                String questionAnswerImage = cursor.getString(cursor.getColumnIndex(fieldQuestionAnswerImage));
                int questionSolved = cursor.getInt(cursor.getColumnIndex(fieldQuestionSolved));
                int questionEnglish=cursor.getInt(cursor.getColumnIndex(fieldQuestionEnglish));
                int questionLocked = cursor.getInt(cursor.getColumnIndex(fieldQuestionLocked));
                String questionAnswer = cursor.getString(cursor.getColumnIndex(fieldQuestionAnswer));
                int questionAnswerCount = (questionAnswer.length()-1)/2;
                String questionDescription = cursor.getString(cursor.getColumnIndex(fieldQuestionDescription));


                QuestionObject question = new QuestionObject(questionId, questionCatId, questionImage, questionAnswerImage
                        ,questionSolved, questionLocked, questionEnglish, questionAnswerCount, questionAnswer, questionDescription);
                questionList.add(question);

            } while (cursor.moveToNext());
        }

        cursor.close();
        return questionList;
    }


    /**
     * Runs up to three separate updates, each matched by id, with no transaction around them. If a
     * later update throws, the earlier ones stay written.
     */
    public void updateQuestions(CategoryObject category, QuestionObject question, QuestionObject nextQuestion) {

       SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();

        // Every category column is rewritten from the object, so the caller must already have
        // changed the solved count it wants stored.
        cv.put(fieldCategoryName, category.getmCategoryName());
        cv.put(fieldCategoryImage, category.getmCategoryImage());
        cv.put(fieldCategorySolved,category.getmCategorySolvedCount());
        cv.put(fieldCategoryTitle, category.getmCategoryTitle());

        db.update( categoriesTableName, cv, fieldCategoryId+" = ?",
                new String[] { String.valueOf(category.getmCategoryID()) });

        ContentValues qv = new ContentValues();

        qv.put(fieldQuestionCatId,question.mQuestionCategoryId);
        qv.put(fieldQuestionImage,question.mQuestionImage);
        qv.put(fieldQuestionAnswerImage,question.mAnswerImage);
        // Stored as 1 whatever mQuestionSolved holds, while the other columns are copied from the
        // object.
        qv.put(fieldQuestionSolved,1);
        qv.put(fieldQuestionLocked,question.mQuestionLocked);
        qv.put(fieldQuestionEnglish,question.mQuestionIsEnglish);
        qv.put(fieldQuestionAnswer,question.mQuestionAnswer);
        qv.put(fieldQuestionDescription,question.mAnswerDescription);

        db.update( questionsTableName, qv, fieldQuestionId+" = ?",
                new String[] { String.valueOf(question.mQuestionId) });
        // When nextQuestion is null, only the category and the current question are written.
        if(nextQuestion !=null){

            ContentValues nqv = new ContentValues();

            nqv.put(fieldQuestionCatId,nextQuestion.mQuestionCategoryId);
            nqv.put(fieldQuestionImage,nextQuestion.mQuestionImage);
            nqv.put(fieldQuestionAnswerImage,nextQuestion.mAnswerImage);
            // Locked is forced to 0, which unlocks the next question; its solved value is copied
            // unchanged.
            nqv.put(fieldQuestionLocked,0);
            nqv.put(fieldQuestionSolved,nextQuestion.mQuestionSolved);
            nqv.put(fieldQuestionEnglish,nextQuestion.mQuestionIsEnglish);
            nqv.put(fieldQuestionAnswer,nextQuestion.mQuestionAnswer);
            nqv.put(fieldQuestionDescription,nextQuestion.mAnswerDescription);

            db.update( questionsTableName, nqv, fieldQuestionId+" = ?", new String[] { String.valueOf(nextQuestion.mQuestionId) });
        }

        // Closes the helper's shared handle, so the next call to a query or update method opens a
        // fresh one.
        db.close();
    }
}
