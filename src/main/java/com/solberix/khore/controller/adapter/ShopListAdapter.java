/*
 * Binds each ShopObject to a list row, reusing recycled rows, and sets its text, its price and
 * whether the coin icon shows.
 */
package com.solberix.khore.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solberix.khore.R;
import com.solberix.khore.models.ShopObject;

import java.util.ArrayList;

/**
 * Lists the coin packs with their text and price, and a coin icon where coinIcon is set.
 */
public class ShopListAdapter extends ArrayAdapter<ShopObject> {

    public ShopListAdapter(Context c, ArrayList<ShopObject> shopObjects) {
        super(c, R.layout.item_shop_list_item, shopObjects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_shop_list_item, parent, false);
        }
        ShopObject shopObject = getItem(position);

        ((TextView) convertView.findViewById(R.id.shopTextView)).setText(shopObject.shopText);
        ((TextView) convertView.findViewById(R.id.shopPriceTextView)).setText(shopObject.shopPrice);
        // Both branches set the visibility, because a recycled row keeps its last setting.
        // INVISIBLE keeps the icon's space, unlike GONE, so rows line up whether or not the icon
        // shows.
        convertView.findViewById(R.id.image_view_coin).setVisibility(shopObject.coinIcon ? View.VISIBLE : View.INVISIBLE);

        return convertView;
    }
}
