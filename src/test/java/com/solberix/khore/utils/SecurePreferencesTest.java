package com.solberix.khore.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecurePreferencesTest {

    @Test
    public void coinsReadBackAfterANewStartAndAreNotStoredPlain() {
        Application app = RuntimeEnvironment.getApplication();
        SecurePreferences.getInstance().initSecurePrefrences(app);
        assertEquals(5000, SecurePreferences.getInstance().preferences.getInt("userCoins", 5000));
        SecurePreferences.getInstance().preferences.edit().putInt("userCoins", 4321).putBoolean("hasRated", true).commit();

        SecurePreferences.getInstance().initSecurePrefrences(app);

        assertEquals(4321, SecurePreferences.getInstance().preferences.getInt("userCoins", 5000));
        assertTrue(SecurePreferences.getInstance().preferences.getBoolean("hasRated", false));
        String file = app.getSharedPreferences("khore-setting", Context.MODE_PRIVATE).getAll().toString();
        assertFalse(file, file.contains("4321") || file.contains("true"));
    }
}
