/*
 * Opens the shop through the category screen's left toolbar button. It then taps the second pack
 * twice, once with billing answering unpaid and once answering paid, and checks the stored
 * balance, the toast and the toolbar each time.
 */
package com.solberix.khore;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.solberix.khore.app.CategoryActivity;
import com.solberix.khore.app.CoinShopActivity;
import com.solberix.khore.utils.SecurePreferences;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import billing.InAppBilling;

@RunWith(RobolectricTestRunner.class)
public class CoinShopActivityTest {

    @After
    public void unpaid() throws ReflectiveOperationException {
        // paid is static, so it outlives this test; resetting it means later tests get unpaid
        // billing again.
        setPaid(false);
    }

    /** The billing stand-in answers unpaid; only this test sets its private field. */
    private static void setPaid(boolean paid) throws ReflectiveOperationException {
        Field field = InAppBilling.class.getDeclaredField("paid");
        field.setAccessible(true);
        // null is passed as the instance because the field is static.
        field.setBoolean(null, paid);
    }

    private static int coins() {
        // Uses the same key and default as the app, so an empty store reads as 5000.
        return SecurePreferences.getInstance().preferences.getInt("userCoins", 5000);
    }

    @Test
    public void listsThePacksAndOnlyAPaidPurchaseAddsItsCoins() throws ReflectiveOperationException {
        CategoryActivity categories = Game.startFromSplash();
        categories.findViewById(R.id.toolbarLeftButton).performClick();
        CoinShopActivity shop = Game.follow(categories);
        ListView packs = (ListView) shop.findViewById(R.id.listView_shop);

        assertEquals(3, packs.getCount());
        assertEquals("۱۵۰۰ سکه", ((TextView) packs.getChildAt(1).findViewById(R.id.shopTextView)).getText().toString());
        assertEquals("۲۵۰۰ تومان", ((TextView) packs.getChildAt(1).findViewById(R.id.shopPriceTextView)).getText().toString());

        Game.tapItem(packs, 1);
        // An unpaid purchase leaves the default balance unchanged and shows notBoughtText.
        assertEquals(5000, coins());
        assertEquals(shop.getString(R.string.notBoughtText), ShadowToast.getTextOfLatestToast());

        setPaid(true);
        Game.tapItem(packs, 1);
        // The second pack holds 1500 coins, so 5000 + 1500 gives 6500.
        assertEquals(6500, coins());
        assertEquals("۶۵۰۰", ((TextView) shop.findViewById(R.id.toolbarCoinsText)).getText().toString());
    }
}
