package com.solberix.khore;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.solberix.khore.app.CategoryActivity;
import com.solberix.khore.app.CoinShopActivity;
import com.solberix.khore.utils.SecurePreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import billing.InAppBilling;

@RunWith(RobolectricTestRunner.class)
public class CoinShopActivityTest {

    @After
    public void unpaid() {
        InAppBilling.setPaid(false);
    }

    private static int coins() {
        return SecurePreferences.getInstance().preferences.getInt("userCoins", 5000);
    }

    @Test
    public void listsThePacksAndOnlyAPaidPurchaseAddsItsCoins() {
        CategoryActivity categories = Game.startFromSplash();
        categories.findViewById(R.id.toolbarLeftButton).performClick();
        CoinShopActivity shop = Game.follow(categories);
        ListView packs = (ListView) shop.findViewById(R.id.listView_shop);

        assertEquals(3, packs.getCount());
        assertEquals("۱۵۰۰ سکه", ((TextView) packs.getChildAt(1).findViewById(R.id.shopTextView)).getText().toString());
        assertEquals("۲۵۰۰ تومان", ((TextView) packs.getChildAt(1).findViewById(R.id.shopPriceTextView)).getText().toString());

        Game.tapItem(packs, 1);
        assertEquals(5000, coins());
        assertEquals(shop.getString(R.string.notBoughtText), ShadowToast.getTextOfLatestToast());

        InAppBilling.setPaid(true);
        Game.tapItem(packs, 1);
        assertEquals(6500, coins());
        assertEquals("۶۵۰۰", ((TextView) shop.findViewById(R.id.toolbarCoinsText)).getText().toString());
    }
}
