package com.solberix.khore.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solberix.khore.R;
import com.solberix.khore.models.ShopObject;

import java.util.ArrayList;

/**
 * Lists the coin packs with their text and price, and a coin icon where coinIcon is set.
 */
public class ShopListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<ShopObject> mData;

    public ShopListAdapter(Context c, ArrayList<ShopObject> shopObjects) {
        mContext = c;
        this.mData = shopObjects;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shop_list_item, parent, false);
        }
        ShopObject shopObject = this.mData.get(position);

        ((TextView) convertView.findViewById(R.id.shopTextView)).setText(shopObject.shopText);
        ((TextView) convertView.findViewById(R.id.shopPriceTextView)).setText(shopObject.shopPrice);
        convertView.findViewById(R.id.image_view_coin).setVisibility(shopObject.coinIcon ? View.VISIBLE : View.INVISIBLE);

        return convertView;
    }
}
