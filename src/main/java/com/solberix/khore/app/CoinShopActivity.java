/*
 * Builds the shop list from three parallel resource arrays, where one index gives a pack's text,
 * price and coin count. A tap finds the pack's coins by row position and asks InAppBilling for the
 * product "coins_" followed by that count. When the purchase returns true, the coins are added to
 * the stored balance and the toolbar is refreshed; any other result shows a toast.
 */
package com.solberix.khore.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.solberix.khore.R;
import com.solberix.khore.TopToolbar.CustomToolbar;
import com.solberix.khore.TopToolbar.ToolbarListener;
import com.solberix.khore.controller.adapter.ShopListAdapter;
import com.solberix.khore.models.ShopObject;
import com.solberix.khore.utils.SecurePreferences;

import java.util.ArrayList;

import billing.InAppBilling;

/**
 * The coin packs; a tap buys one through the app store's in-app billing and, once paid, adds its
 * coins to "userCoins".
 */
public class CoinShopActivity extends AppCompatActivity implements ToolbarListener {

    private ListView shopList;
    private int[] packCoins;

    CustomToolbar topToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_shop);

        topToolbar = (CustomToolbar) findViewById(R.id.custom_toolbar);
        topToolbar.setListener(this);
        topToolbar.setRightIcon(this.getResources().getIdentifier("ic_back", "drawable", this.getPackageName()));
        topToolbar.setCenterTitle(getString(R.string.shopTitle));

        String[] packTexts = getResources().getStringArray(R.array.shopPackTexts);
        String[] packPrices = getResources().getStringArray(R.array.shopPackPrices);
        packCoins = getResources().getIntArray(R.array.shopPackCoins);
        ArrayList<ShopObject> shopObjects = new ArrayList<>();
        // The loop runs over packTexts, so shopPackPrices and shopPackCoins need at least as many
        // entries as shopPackTexts, or the lookup throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < packTexts.length; i++) {
            shopObjects.add(new ShopObject(packTexts[i], packPrices[i], true));
        }

        shopList = (ListView) findViewById(R.id.listView_shop);
        shopList.setAdapter(new ShopListAdapter(this, shopObjects));
        shopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes packCoins directly; this works because rows are added
                // in the order of the arrays.
                buyPack(packCoins[position]);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        topToolbar.updateCoins();
    }

    /**
     * A 1500-coin pack, for example, asks for "coins_1500"; once it is paid, a balance of 5000
     * becomes 6500. The balance falls back to the same default of 5000 that the toolbar uses.
     */
    private void buyPack(int coins) {
        if (InAppBilling.purchase("coins_" + coins)) {
            int userCoins = SecurePreferences.getInstance().preferences.getInt("userCoins", 5000);
            // commit writes at once, so the updateCoins call just below already reads the new
            // total.
            SecurePreferences.getInstance().preferences.edit().putInt("userCoins", userCoins + coins).commit();
            topToolbar.updateCoins();
        } else {
            Toast.makeText(this, R.string.notBoughtText, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * onCreate never calls enableLeftIconButton on this screen, so there is nothing to do for the
     * left button here.
     */
    @Override
    public void leftBtnSelected() {
    }

    @Override
    public void rightBtnSelected() {
        onBackPressed();
    }
}
