/*
 * Runs one letter-puzzle level: it shows a question image, a grid of letters to pick from and rows
 * of answer slots built from the decoded answer. The player fills slots by tapping letters, clears
 * a slot by tapping it, or buys one of three helps paid in coins stored in SecurePreferences under
 * "userCoins". onCreate reads the category and question indexes from the intent, then initTheLists
 * builds answerList, one AnswerListObject per answer position, and two 21-entry flag lists shared
 * by the grid adapter and the help logic. Letter placements, help 1 and help 3 end in checkFinish,
 * which rewards the solve, persists it and shows the finish dialog.
 */
package com.solberix.khore.app;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solberix.khore.R;
import com.solberix.khore.TopToolbar.CustomToolbar;
import com.solberix.khore.TopToolbar.ToolbarListener;
import com.solberix.khore.controller.adapter.AlphabetsGridAdapter;
import com.solberix.khore.customUI.TextViewPersian;
import com.solberix.khore.models.AnswerListObject;
import com.solberix.khore.models.AppData;
import com.solberix.khore.models.CategoryObject;
import com.solberix.khore.models.QuestionObject;
import com.solberix.khore.utils.Coder;
import com.solberix.khore.utils.Converter;
import com.solberix.khore.utils.DBHandler;
import com.solberix.khore.utils.Rate;
import com.solberix.khore.utils.SecurePreferences;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LevelActivity extends Activity implements OnClickListener{

	/**
	 * Help buttons that rearrangeHelpItems dims and strips of their click listener; nothing here
	 * restores the listener, so a disabled help stays off for the life of this activity.
	 */
	LinearLayout help1Button;
	LinearLayout help2Button;
	LinearLayout help3Button;

	TextViewPersian help1CoinsText;
	TextViewPersian help2CoinsText;
	TextViewPersian help3CoinsText;

	private ImageView questionImage;
	private GridView alphabets;
	private ViewGroup answerLayoutLine1;
	private ViewGroup answerLayoutLine2;
	private ViewGroup answerLayoutLine3;

	/**
	 * Indexes into AppData's category list and into that category's question list, read from
	 * intent extras with 0 as the default.
	 */
	int selectedCatId;
	int selectedQuId;
	/**
	 * One string per answer position from Coder.decodeString; " " marks a gap and "~" a row break,
	 * which initTheLists rewrites to " ".
	 */
	ArrayList<String> answerArray;
	ArrayList<String> alphabetsArray;
	private AlphabetsGridAdapter adapter;
	/**
	 * Both lists have 21 entries, one per grid position, and hold nulls until initTheLists fills
	 * them with true; visibility false hides a grid letter, and removable false marks a letter
	 * used in the answer, which help 2 must keep.
	 */
	List<Boolean> alphabetsVisibilityArray = new ArrayList<>(Arrays.asList(new Boolean[21]));
	List<Boolean> alphabetsRemovableArray = new ArrayList<>(Arrays.asList(new Boolean[21]));

	private ArrayList<AnswerListObject> answerList;

	CategoryObject categoryObject;
	QuestionObject questionObject;

	CustomToolbar topToolbar;

	/**
	 * Cleared on the first use of help 2, so that help works once per activity instance.
	 */
	boolean canUseHelp2 = true;
	/**
	 * Costs are set to 0 by rearrangeHelpItems once the question is already solved.
	 */
	private int help1cost = 50;
	private int help2cost = 60;
	private int help3cost = 150;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_level);

		topToolbar = (CustomToolbar) findViewById(R.id.custom_toolbar);
		// The right icon acts as back and the left icon opens the coin shop.
		topToolbar.setRightIcon(getResources().getIdentifier("ic_back", "drawable",
                getPackageName()));
		topToolbar.enableLeftIconButton();

		topToolbar.setListener(new ToolbarListener() {
			@Override
			public void leftBtnSelected() {
                showShop();
			}

			@Override
			public void rightBtnSelected() {
				LevelActivity.this.onBackPressed();
			}
		});

		questionImage = (ImageView) findViewById(R.id.image_question_full);
		alphabets = (GridView) findViewById(R.id.grid_alphabets);
		answerLayoutLine1 = (LinearLayout) findViewById(R.id.layout_answer_line_1);
		answerLayoutLine2 = (LinearLayout) findViewById(R.id.layout_answer_line_2);
		answerLayoutLine3 = (LinearLayout) findViewById(R.id.layout_answer_line_3);

		help1Button = (LinearLayout) findViewById(R.id.helpButton1Image);
		help2Button = (LinearLayout) findViewById(R.id.helpButton2Image);
		help3Button = (LinearLayout) findViewById(R.id.helpButton3Image);

		help1CoinsText = (TextViewPersian) findViewById(R.id.helpBtn1Text);
		help2CoinsText = (TextViewPersian) findViewById(R.id.helpBtn2Text);
		help3CoinsText = (TextViewPersian) findViewById(R.id.helpBtn3Text);

		help1Button.setOnClickListener(this);
		help2Button.setOnClickListener(this);
		help3Button.setOnClickListener(this);

		selectedCatId = getIntent().getIntExtra("selectedCatId", 0);
		selectedQuId = getIntent().getIntExtra("selectedQuestionId", 0);

		// The title shows a one-based level number, e.g. selectedQuId 0 gives level 1, with its
		// digits converted to Persian.
		String questionLevel = "مرحله " + (selectedQuId+1);
		topToolbar.setCenterTitle(Converter.convertPersianFromEnglishString(questionLevel));

		// Must run before the image is loaded, because it sets questionObject.
		initTheLists();

		Rate.init(this);

		Rate.hasTriggerd();

		// The drawable is looked up by the name held in mQuestionImage; getIdentifier returns 0
		// when no drawable has that name.
		int resourceId = getResources().getIdentifier(questionObject.mQuestionImage, "drawable",
				getPackageName());
		Picasso.with(this).load(resourceId).fit().centerInside().into(questionImage);
		questionImage.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
        // Any exception while refreshing the coins or the help buttons relaunches the app from the
        // splash screen through restartApp.
        try {
            topToolbar.updateCoins();
            rearrangeHelpItems();
        }catch (Exception e){
            restartApp();
        }
	}

	public void initTheLists(){
		AppData appData = AppData.getInstance();
		// With no categories loaded the app is restarted; otherwise the category and question are
		// picked by their indexes.
		if(appData.getCategoryObjectArrayList().size()==0) restartApp();
		categoryObject = appData.getCategoryObjectArrayList().get(selectedCatId);
		questionObject = categoryObject.mQuestionArray.get(selectedQuId);

		answerArray = Coder.decodeString(questionObject.mQuestionAnswer);
		alphabetsArray = Coder.alphabetsGenerator(answerArray, questionObject.mQuestionIsEnglish);

		// Every grid letter starts visible and removable; removableList later clears the removable
		// flag for letters that appear in the answer.
		Collections.fill(alphabetsVisibilityArray, true);
		Collections.fill(alphabetsRemovableArray, true);

		adapter = new AlphabetsGridAdapter(LevelActivity.this, alphabetsArray,alphabetsVisibilityArray);
		alphabets.setAdapter(adapter);
		alphabets.setFocusable(true);
		alphabets.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The letter is read from the tapped cell's button, and the cell is hidden only
				// when alphabetButtonClicked found an empty slot to take it.
				Button item = (Button) view.findViewById(R.id.image_button_alphabet);
				String selectedAlphabet = (String) item.getText();
				if(alphabetButtonClicked(selectedAlphabet, view)){
					view.setVisibility(View.INVISIBLE);
				}
			}
		});

		//Populating the answer layouts
		int line = 1;
        answerList = new ArrayList<>();
		// One slot per position up to mQuestionAnswerCount, so answerArray must hold at least that
		// many entries.
		for (int i = 0; i < questionObject.mQuestionAnswerCount; i++) {
            AnswerListObject ansListObj = new AnswerListObject();
            ansListObj.answerAlphabet = answerArray.get(i);
            ansListObj.givenAlphabet = "";

			LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_answer_button_list_item, null);
			Button myButton = (Button)view.findViewById(R.id.image_button_answer);
			// The button is detached from its inflated wrapper so it can be added directly to an
			// answer row.
			view.removeView(myButton);

			// A gap becomes an invisible slot prefilled with " ", so it already counts as correct;
			// a "~" slot is GONE, its expected and given letters both become " ", and every later
			// button moves to the next row.
			if (answerArray.get(i).equals(" ")) {
                myButton.setVisibility(View.INVISIBLE);
				ansListObj.givenAlphabet = " ";
			}else if (answerArray.get(i).equals("~")){
                myButton.setVisibility(View.GONE);
				ansListObj.givenAlphabet = " ";
                ansListObj.answerAlphabet = " ";
				answerArray.set(i, " ");
				line++;
			}else{
				myButton.setVisibility(View.VISIBLE);
			}

			myButton.setTag(i+100);
			ansListObj.answerBtn = myButton;
			answerList.add(ansListObj);
			myButton.setOnClickListener(this);

			// Row choice: with no "~", positions 0 to 8 go to row 1, 9 to 18 to row 2 and 19 on to
			// row 3. For example, a 12-letter answer fills row 1 with positions 0 to 8 and row 2
			// with 9 to 11; after one "~" every later slot goes to row 2, after two to row 3.
			if (line == 1 && i < 9) {
				answerLayoutLine1.addView(myButton);
			}
			else if(line == 1 && i >= 9 && i <= 18){
				answerLayoutLine2.addView(myButton);
			}else if(line == 2){
				answerLayoutLine2.addView(myButton);
			}else if(line == 3 || i > 18) {
				answerLayoutLine3.addView(myButton);
			}
		}

		// Runs after answerList is complete because it compares the grid letters with the expected
		// answer letters.
		removableList();

        // When mQuestionIsEnglish is 0, the children of each row are re-added in reverse, so the
        // first answer position sits at the row's far end.
        if (questionObject.mQuestionIsEnglish == 0){

            // Children are copied out first so that removeAllViews does not disturb the indexes
            // read through getChildAt.
            ArrayList<View> views = new ArrayList<>();

            for(int i=0; i<answerLayoutLine1.getChildCount(); i++) {
                views.add(answerLayoutLine1.getChildAt(i));
            }
            answerLayoutLine1.removeAllViews();
            for(int i=(views.size()-1); i>=0; i--) {
                answerLayoutLine1.addView(views.get(i));
            }

            views.clear();

            for(int i=0; i<answerLayoutLine2.getChildCount(); i++) {
                views.add(answerLayoutLine2.getChildAt(i));
            }
            answerLayoutLine2.removeAllViews();
            for(int i=(views.size()-1); i>=0; i--) {
                answerLayoutLine2.addView(views.get(i));
            }

            views.clear();

            for(int i=0; i<answerLayoutLine3.getChildCount(); i++) {
                views.add(answerLayoutLine3.getChildAt(i));
            }
            answerLayoutLine3.removeAllViews();
            for(int i=(views.size()-1); i>=0; i--) {
                answerLayoutLine3.addView(views.get(i));
            }
        }
	}

	/**
	 * Puts the letter into the first empty slot; gap and break slots are prefilled with " ", so
	 * they are never empty. It returns false when every slot is filled, so the grid cell stays
	 * visible. The cell view is stored so that tapping the slot later can show it again.
	 */
	public boolean alphabetButtonClicked(String selectedAlphabet, View alphVIew){
		for (int i = 0; i < answerList.size(); i++) {
            AnswerListObject answerListObject = answerList.get(i);
            if (answerListObject.givenAlphabet.equals("") && !answerListObject.answerAlphabet.equals(" ")) {
                answerListObject.givenAlphabet = selectedAlphabet;
                answerListObject.answerBtn.setText(selectedAlphabet);
                answerListObject.alphabetBtn = alphVIew;

                // The cell's Integer tag is used as its grid index; clearing its visibility flag
                // keeps the adapter from redrawing it.
                alphabetsVisibilityArray.set((Integer) alphVIew.getTag(), false);

				checkFinish(false);
				return true;
			}
		}
		return false;
	}

	/**
	 * The level counts as finished when each slot's given letter equals its expected one.
	 * fromHelp3 withholds the 30-coin reward and hides the gift text.
	 */
	public void checkFinish(Boolean fromHelp3){
		topToolbar.updateCoins();
		boolean gameFinished = true;
		for (int i = 0; i < answerList.size(); i++) {
            AnswerListObject answerListObject = answerList.get(i);
            if (!answerListObject.givenAlphabet.equals(answerListObject.answerAlphabet))
				gameFinished = false;
		}
		if(gameFinished){
			// Joins answerArray for display; row breaks have already been rewritten to spaces.
			String answerString = "";
			for (int j = 0; j < answerArray.size(); j++) {
				answerString += answerArray.get(j);
			}
			final Dialog myDialog = new Dialog(this, R.style.CustomDialogTheme);

			myDialog.setContentView(R.layout.activity_level_finish);
			myDialog.setCancelable(false);
			// Back in the finish dialog closes both the dialog and the activity, and returning
			// true consumes every key.
			myDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

		        @Override
		        public boolean onKey(DialogInterface arg0, int keyCode,
		                KeyEvent event) {
		            if (keyCode == KeyEvent.KEYCODE_BACK) {
		            	myDialog.dismiss();
		            	finish();
		            }
		            return true;
		        }
		    });

			TextView answerText = (TextView)myDialog.findViewById(R.id.textViewAnswer);
			TextView gift = (TextView)myDialog.findViewById(R.id.textViewPrise);
			answerText.setText(answerString);
			
			
			TextViewPersian nextLevel = (TextViewPersian)myDialog.findViewById(R.id.buttonNextLevel);
			TextViewPersian listLevel = (TextViewPersian)myDialog.findViewById(R.id.buttonBackMenu);
			
			
			
			DBHandler dbHandler = new DBHandler(LevelActivity.this);
			// A question solved before gives no reward: the gift text is hidden, and on the last
			// question the next-level button is hidden too.
			if(questionObject.mQuestionSolved==1){
				gift.setVisibility(View.INVISIBLE);
				if(selectedQuId>=categoryObject.mQuestionArray.size()-1) nextLevel.setVisibility(View.INVISIBLE);
				myDialog.show();
			}else{
				// On a first solve the question is marked solved in memory, the category's solved
				// count goes up and both are saved through DBHandler.
				questionObject.mQuestionSolved = 1;
				// On the last question there is nothing to unlock, so updateQuestions gets null
				// and an alert grants the end-of-category bonus on OK. For example, 1000 coins
				// without help 3 become 1030, then 1530.
				if(selectedQuId>=categoryObject.mQuestionArray.size()-1){
					categoryObject.mCategorySolvedCount++;
					dbHandler.updateQuestions(categoryObject, questionObject, null);
					// Every read of the balance in this class uses 5000 as the default when
					// nothing is stored.
					final int userCoins = SecurePreferences.getInstance().preferences.getInt("userCoins", 5000);
					if(!fromHelp3)
						SecurePreferences.getInstance().preferences.edit().putInt("userCoins", userCoins + 30).commit();
					else
						gift.setVisibility(View.INVISIBLE);
					
					AlertDialog.Builder builder = new AlertDialog.Builder(LevelActivity.this);
					builder.setMessage(R.string.endOfCategoryGiftText)
					.setCancelable(false)
					.setPositiveButton(R.string.okFarsiText, new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog, final int id) {
							// Adds 500 to the balance as it stands now, after the +30.
							SecurePreferences.getInstance().preferences.edit().putInt("userCoins", SecurePreferences.getInstance().preferences.getInt("userCoins", 5000) + 500).commit();
							finish();
						}
					});
					AlertDialog alert = builder.create();
					
					nextLevel.setVisibility(View.INVISIBLE);
					alert.show();
				}else{
					// Otherwise the next question is unlocked and saved together with the solved
					// one.
					QuestionObject newQuObject = categoryObject.mQuestionArray.get(selectedQuId+1);
					newQuObject.mQuestionLocked = 0;
					categoryObject.mCategorySolvedCount++;
					dbHandler.updateQuestions(categoryObject, questionObject, newQuObject);
					final int userCoins = SecurePreferences.getInstance().preferences.getInt("userCoins", 5000);
					if(!fromHelp3)
						SecurePreferences.getInstance().preferences.edit().putInt("userCoins", userCoins + 30).commit();
					else
						gift.setVisibility(View.INVISIBLE);
					myDialog.show();
				}
			}
			
			nextLevel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Starts a new LevelActivity on the next index and finishes this one, so the
					// back stack does not grow level by level.
					Intent intenLevel = new Intent(LevelActivity.this, LevelActivity.class);
					intenLevel.putExtra("selectedCatId", selectedCatId);
					intenLevel.putExtra("selectedQuestionId", selectedQuId + 1);
					startActivity(intenLevel);
					myDialog.dismiss();
					finish();
				}
			});
			listLevel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					myDialog.dismiss();
					finish();
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		// A tap on the image opens a zoom dialog and returns at once; taps on the help buttons
		// fall through to the slot loop below, which then matches no answer button.
		if(v.getId()==R.id.image_question_full){
			final Dialog zoomDialog = new Dialog(LevelActivity.this, R.style.CustomDialogTheme);

			zoomDialog.setContentView(R.layout.activity_image_zoom);
			TouchImageView image = (TouchImageView) zoomDialog.findViewById(R.id.img);
			// Zoom is limited to between half and double size.
			image.setMaxZoom(2f);
			image.setMinZoom(0.5f);
			int resourceId = getResources().getIdentifier(questionObject.mQuestionImage, "drawable",
                    getPackageName());
			image.setImageResource(resourceId);

			ImageButton closeHelpDialog = (ImageButton) zoomDialog.findViewById(R.id.closeButton);
			closeHelpDialog.setImageResource(R.drawable.ic_close_btn);
			closeHelpDialog.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					zoomDialog.dismiss();
				}
			});

			zoomDialog.show();
			return;
		}

		if(v.getId()==R.id.helpButton1Image){
			help1Action(help1cost);
			rearrangeHelpItems();
		}
		if(v.getId()==R.id.helpButton2Image){
			// The flag is cleared before the action, so the rearrangeHelpItems call that follows
			// disables help 2.
			canUseHelp2 = false;
			help2Action(help2cost);
			rearrangeHelpItems();
		}
		if(v.getId()==R.id.helpButton3Image){
			help3Action(help3cost);
			rearrangeHelpItems();
		}

		// Tapping a filled slot that help 1 did not lock empties it and makes its grid letter
		// visible again.
		for (int i = 0; i < answerList.size(); i++) {
            AnswerListObject answerListObject = answerList.get(i);
            if(!answerListObject.isLocked && !answerListObject.givenAlphabet.equals("")){
				if(v==answerListObject.answerBtn){
					Button answerButton = (Button)v;
					answerButton.setText("");
                    answerListObject.givenAlphabet = "";
                    final int position = (Integer) answerListObject.alphabetBtn.getTag();
					alphabetsVisibilityArray.set(position, true);
					adapter.notifyDataSetChanged();
					break;
				}

			}
		}
	}

	/**
	 * Once the question is solved, every cost becomes 0 and no button is disabled for lack of
	 * coins. Otherwise each help whose cost exceeds the balance is disabled, and help 2 also when
	 * no visible removable letter is left. With 100 coins, helps 1 (50) and 2 (60) stay enabled
	 * and help 3 (150) is disabled.
	 */
	private void rearrangeHelpItems(){
		final int userCoins = SecurePreferences.getInstance().preferences.getInt("userCoins", 5000);

		if(questionObject.mQuestionSolved == 1){
			help1cost = 0;
			help2cost = 0;
			help3cost = 0;
		}else{
			if(userCoins<help1cost){
				help1Button.setAlpha(0.4f);
				help1Button.setOnClickListener(null);
			}

			int canRemovecount = 0;
			for (int i = 0; i < alphabetsRemovableArray.size(); i++) {
				if (alphabetsRemovableArray.get(i).equals(true) && alphabetsVisibilityArray.get(i).equals(true))
					canRemovecount++;
			}
			if(userCoins<help2cost || canRemovecount<1){
				help2Button.setAlpha(0.4f);
				help2Button.setOnClickListener(null);
			}

			if(userCoins<help3cost){
				help3Button.setAlpha(0.4f);
				help3Button.setOnClickListener(null);
			}
		}

		// Help 2 stays disabled after its single use, whether or not the question is solved.
		if(!canUseHelp2){
			help2Button.setAlpha(0.4f);
			help2Button.setOnClickListener(null);
		}
		
		// Each label shows the current cost in Persian digits.
		help1CoinsText.setText(Converter.convertPersianFromEnglishString("سکه " + help1cost));
		help2CoinsText.setText(Converter.convertPersianFromEnglishString("سکه " + help2cost));
		help3CoinsText.setText(Converter.convertPersianFromEnglishString("سکه " + help3cost));

	}

	//Help Actions//////

	public void help1Action(int coins){
		for (int i = 0; i < answerList.size(); i++) {
            AnswerListObject answerListObject = answerList.get(i);
            if(!answerListObject.isLocked && answerListObject.givenAlphabet.equals("")){

                answerListObject.givenAlphabet = answerListObject.answerAlphabet;
                answerListObject.answerBtn.setText(answerListObject.givenAlphabet);
                answerListObject.isLocked = true;

                final int resourceId = getResources().getIdentifier("ic_answer_correct_btn", "drawable",
                        getPackageName());
                answerListObject.answerBtn.setBackgroundResource(resourceId);

				if(questionObject.mQuestionSolved != 1) minusCoinsBy(coins);

				// Hides the first visible grid cell holding the revealed letter, so that letter
				// cannot also be placed elsewhere.
				for (int j = 0; j < adapter.getCount() ; j++) {
					if(alphabetsVisibilityArray.get(j).equals(true) && alphabetsArray.get(j).equals(answerListObject.givenAlphabet)){
						alphabetsVisibilityArray.set(j, false);
						adapter.notifyDataSetChanged();
						break;
					}
				}
				checkFinish(false);
				return;
			}

		}

	}

	/**
	 * Marks each grid cell whose letter appears anywhere in the answer as not removable,
	 * duplicates included. If the answer contains "A", every "A" cell in the grid is kept by help
	 * 2.
	 */
	public void removableList(){
		for (int j = 0; j < alphabetsArray.size(); j++) {
			for (int i = 0; i < answerList.size(); i++) {
                final AnswerListObject answerObj = answerList.get(i);
                if(answerObj.answerAlphabet.equals(alphabetsArray.get(j))){
					alphabetsRemovableArray.set(j, false);
					break;
				}
			}
		}
	}

	public void help2Action(int coins){
		int shouldRemove = 0;
		for (int i = 0; i < alphabetsRemovableArray.size(); i++) {
			if(alphabetsRemovableArray.get(i).equals(true))
				shouldRemove++;
		}
		// Three quarters of the removable letters, rounded down: 9 removable letters give 27 / 4 =
		// 6 to remove.
		shouldRemove *= 3;
		shouldRemove /=4;

		// Visible removable letters are hidden at even positions 0 to 18 first, then at odd
		// positions 1 to 19.
		for (int i = 0; shouldRemove > 0 && i < 10; i++) {
			if(alphabetsRemovableArray.get(i*2).equals(true) && alphabetsVisibilityArray.get(i*2).equals(true)){
				alphabetsVisibilityArray.set(i*2, false);
				shouldRemove--;
			}
		}

		for (int i = 1; shouldRemove > 0 && i <= 10; i++) {
			if(alphabetsRemovableArray.get(i*2-1).equals(true) && alphabetsVisibilityArray.get(i*2-1).equals(true)){
				alphabetsVisibilityArray.set(i*2-1, false);
				shouldRemove--;
			}
		}

		adapter.notifyDataSetChanged();

		// If letters are still owed, each pass clears one filled wrong slot whose placed letter is
		// removable and marks that letter non-removable, so it is not counted again.
		while(shouldRemove>0){

			for (int i = 0; i< answerList.size(); i++) {
                final AnswerListObject answerListObject = answerList.get(i);
                if(!answerListObject.givenAlphabet.equals(answerListObject.answerAlphabet)){
                    final int position = (Integer) answerListObject.alphabetBtn.getTag();
					if(alphabetsRemovableArray.get(position).equals(true)){
                        answerListObject.givenAlphabet = "";
                        answerListObject.answerBtn.setText("");
						alphabetsRemovableArray.set(position, false);
						shouldRemove--;
						break;
					}
				}
			}

		}
		// The charge is made once, after all removals.
		if(questionObject.mQuestionSolved != 1) minusCoinsBy(coins);
	}

	/**
	 * Fills every slot with its expected letter, gaps included, leaves the grid untouched and
	 * finishes with fromHelp3 set, so no 30-coin reward is given.
	 */
	public void help3Action(int coins){
		for (int i = 0; i < answerList.size(); i++) {
            AnswerListObject answerListObject = answerList.get(i);
            answerListObject.givenAlphabet = answerListObject.answerAlphabet;
            answerListObject.answerBtn.setText(answerListObject.givenAlphabet);
		}
		if(questionObject.mQuestionSolved != 1) minusCoinsBy(coins);
		checkFinish(true);
	}

	/**
	 * Subtracts from the stored balance with no lower bound; rearrangeHelpItems keeps helps the
	 * player cannot afford from being clicked. commit writes synchronously before the toolbar
	 * re-reads the balance.
	 */
	public void minusCoinsBy(int coins){
		final int userCoins = SecurePreferences.getInstance().preferences.getInt("userCoins", 5000);
		SecurePreferences.getInstance().preferences.edit().putInt("userCoins", userCoins - coins).commit();
		topToolbar.updateCoins();
	}

	public void showShop() {
		// Returning from the shop runs onResume, which refreshes the coins and the help buttons.
		Intent intent = new Intent(LevelActivity.this, CoinShopActivity.class);
		startActivity(intent);
	}

    public void restartApp() {
        Log.wtf("fuck", "restarting app");
        Intent mStartActivity = new Intent(this, SplashActivity.class);
        int mPendingIntentId = 123456;
        // An alarm 100 ms ahead relaunches SplashActivity; FLAG_CANCEL_CURRENT replaces any
        // pending intent with the same request code, and System.exit then ends the process so the
        // app starts again from the splash screen.
        PendingIntent mPendingIntent = PendingIntent.getActivity(this, mPendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
        System.exit(0);
    }
}
