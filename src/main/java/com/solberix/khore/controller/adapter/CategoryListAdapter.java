/*
 * Binds each CategoryObject to a list row and reuses recycled rows. The picture is found by its
 * drawable name, and the progress reads solved questions over all questions, in Persian digits.
 */
package com.solberix.khore.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solberix.khore.R;
import com.solberix.khore.models.CategoryObject;
import com.solberix.khore.utils.Converter;

import java.util.ArrayList;

/**
 * Lists the categories with their picture, title and solved count of their questions.
 */
public class CategoryListAdapter extends ArrayAdapter<CategoryObject> {

    public CategoryListAdapter(Context c, ArrayList<CategoryObject> categoryObjects) {
        super(c, R.layout.item_category_list_item, categoryObjects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_category_list_item, parent, false);
        }
        // All three views are set on every bind, because a recycled convertView still shows the
        // previous category.
        CategoryObject categoryObject = getItem(position);

        // mCategoryImage holds a drawable name that is resolved on each bind. The progress text is
        // first built with Western digits and then converted, so 0 solved of 3 shows as ۰ / ۳.
        int imageId = getContext().getResources().getIdentifier(categoryObject.mCategoryImage, "drawable", getContext().getPackageName());
        ((ImageView) convertView.findViewById(R.id.image_view_category)).setImageResource(imageId);
        ((TextView) convertView.findViewById(R.id.categoryTitleTextView)).setText(categoryObject.mCategoryTitle);
        ((TextView) convertView.findViewById(R.id.categoryProgressTextView)).setText(Converter.convertPersianFromEnglishString(
                categoryObject.mCategorySolvedCount + " / " + categoryObject.mQuestionArray.size()));

        return convertView;
    }
}
