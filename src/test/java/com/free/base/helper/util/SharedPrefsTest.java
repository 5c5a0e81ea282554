package com.free.base.helper.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefsTest {

    @Test
    public void unsetValuesReadAsTheDefaultsTheSettingsRelyOn() {
        SharedPrefs prefs = SharedPrefs.getInstance();
        assertEquals(-1, prefs.getInt("unset"));
        assertEquals(-1L, prefs.getLong("unset"));
        assertEquals("", prefs.getString("unset"));
        assertFalse(prefs.getBoolean("unset"));

        prefs.putInt("set", 7);
        prefs.putString("name", "x");
        assertEquals(7, prefs.getInt("set"));
        assertEquals("x", Utils.getApp().getSharedPreferences("spUtils", 0).getString("name", null));
    }
}
