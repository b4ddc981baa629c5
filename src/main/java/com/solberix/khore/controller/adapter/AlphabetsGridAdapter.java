/*
 * Supplies a fixed grid of 21 letter buttons: getView inflates a button cell for a position,
 * labels it with the string at that index of the letter list and shows or hides it from the
 * matching entry of the visibility list. Both lists are kept by reference from the constructor, so
 * they must stay index-aligned and hold at least 21 entries, and changes made to them appear the
 * next time a cell is built.
 */
package com.solberix.khore.controller.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.solberix.khore.R;
import com.solberix.khore.models.QuestionObject;

import java.util.ArrayList;
import java.util.List;

public class AlphabetsGridAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<String> mAlphabetsArray;
    private List<Boolean> mVisibleArray;
    private QuestionObject mquestion;
    int width = 0;



    public AlphabetsGridAdapter(Context c, ArrayList<String> questionAlphabetsArray, List<Boolean> Visible) {

        mContext = c;
        this.mAlphabetsArray = questionAlphabetsArray;
        this.mVisibleArray = Visible;


    }



    @Override
    public int getCount() {

        // Fixed at 21 whatever the list sizes are, so the grid always asks for positions 0 to 20.
        return 21;
    }
    @Override
    public Object getItem(int position) {

        return this.mAlphabetsArray.get(position);
    }
    /**
     * Inflates a new, detached button from the same cell layout; it gets no text, font or
     * visibility from the lists.
     */
    public Button getButton(int position){

        LayoutInflater inflater;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View alphabet;
        alphabet = inflater.inflate(R.layout.item_alphabet_button_list_item, null);
        Button alButton = (Button) alphabet.findViewById(R.id.image_button_alphabet);

        return alButton;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View grid;

        LayoutInflater inflater;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A fresh cell is inflated on every call and convertView is not reused, so the asset font
        // below is also loaded again for each cell.
        grid = inflater.inflate(R.layout.item_alphabet_button_list_item, null);
        Button alButton = (Button) grid.findViewById(R.id.image_button_alphabet);

        alButton.setText(mAlphabetsArray.get(position));
        Typeface face = Typeface.createFromAsset(mContext.getAssets(), "fonts/IRANSans.ttf");
        alButton.setTypeface(face);


        // The root view carries its position, so code holding only the view can map it back to an
        // index in the lists.
        grid.setTag(position);
        // INVISIBLE rather than GONE keeps the slot's space in the grid, so the other letters do
        // not shift; a null entry in the visibility list throws here.
        if(mVisibleArray.get(position).equals(true)){
            alButton.setVisibility(View.VISIBLE);
        }
        if(mVisibleArray.get(position).equals(false)){
            alButton.setVisibility(View.INVISIBLE);
        }

        return grid;
    }




}
