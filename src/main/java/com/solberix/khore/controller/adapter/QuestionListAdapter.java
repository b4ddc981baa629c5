/*
 * Feeds a list of questions to a list view, one row per question, showing its 1-based number in
 * converted digits, its picture and a frame whose color reflects the question's state. Rows are
 * recycled through a view holder kept in the row's tag. On each call getView resets the picture
 * and frame before the state branch, so a reused row never keeps an earlier question's look.
 */
package com.solberix.khore.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solberix.khore.R;
import com.solberix.khore.customUI.TextViewPersian;
import com.solberix.khore.models.QuestionObject;
import com.solberix.khore.utils.Converter;

import java.util.ArrayList;

public class QuestionListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<QuestionObject> mData;


    public QuestionListAdapter(Context c, ArrayList<QuestionObject> questionObjects) {

        mContext = c;
        this.mData = questionObjects;



    }

    @Override
    public int getCount() {

        return this.mData.size();
    }
    @Override
    public Object getItem(int position) {

        return this.mData.get(position);
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        QuestionViewHolder holder;

        if(convertView == null){

            // Inflated against the parent without attaching it, so the list's layout parameters
            // apply; the holder then caches the three child views so later calls skip the lookups.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_question_list_item, parent, false);
            holder = new QuestionViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (QuestionViewHolder) convertView.getTag();
        }

        QuestionObject questionObject = this.mData.get(position);

        // Resolves the drawable by the name stored in mQuestionImage; the lookup runs for every
        // row, even when the picture stays hidden.
        int imageId = mContext.getResources().getIdentifier(questionObject.mQuestionImage, "drawable", mContext.getPackageName());



        // Position 0 shows as 1 and position 9 as 10, with each digit passed through Converter.
        holder.questionNumber.setText(Converter.convertToPersianNumber(position+1));

        // Default look is a gray frame and a hidden picture; the branches below only override it.
        holder.imageOver.setImageResource(R.drawable.ic_question_frame_gray);
        holder.questionImage.setVisibility(View.INVISIBLE);

        // Solved is tested before locked, so a question with both flags at 1 shows as solved with
        // a green frame.
        if (questionObject.mQuestionSolved == 1 ){
            holder.questionImage.setVisibility(View.VISIBLE);
            holder.questionImage.setImageResource(imageId);
            holder.imageOver.setImageResource(R.drawable.ic_question_frame_green);

        }
        else if (questionObject.mQuestionLocked == 1 ){
            // locked questions keep the hidden image and gray frame
        }
        else{
            // Reached when neither flag equals 1: the picture is shown inside a gray frame.
            holder.questionImage.setVisibility(View.VISIBLE);
            holder.questionImage.setImageResource(imageId);
            holder.imageOver.setImageResource(R.drawable.ic_question_frame_gray);
        }

        return convertView;

    }
    /**
     * Holds the row's picture, overlay frame and number views, looked up once when the row is
     * inflated.
     */
    class QuestionViewHolder{


        final ImageView questionImage;
        final ImageView imageOver;
        final TextViewPersian questionNumber;

        QuestionViewHolder(View v){

            questionImage = (ImageView) v.findViewById(R.id.image_view_question);
            imageOver = (ImageView) v.findViewById(R.id.image_view_overLayer);
            questionNumber = (TextViewPersian) v.findViewById(R.id.questionNumberTextView);
        }
    }

}
