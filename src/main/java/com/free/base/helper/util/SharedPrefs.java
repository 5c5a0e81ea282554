/*
 * One shared instance wraps one private preferences file and fetches it from the Utils Application
 * on each call. Getters without a default pass the fixed fallbacks to their OrDefault forms. Every
 * put ends with apply, which updates memory at once and writes to disk in the background.
 */
package com.free.base.helper.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's preferences file "spUtils". Unset values read as -1 for int and long,
 * "" for strings and false for booleans, unless a default is given.
 */
public final class SharedPrefs {
    private static final String FILE_NAME = "spUtils";
    /**
     * Created eagerly and holds no file; since the file is resolved on each call, Utils.init must
     * have run before any read or write.
     */
    private static final SharedPrefs instance = new SharedPrefs();

    public static SharedPrefs getInstance() {
        return instance;
    }

    /**
     * Looked up on each call, so the file always belongs to the current Application.
     */
    private SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return getStringOrDefault(key, "");
    }

    public String getStringOrDefault(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply returns before the disk write, but a read right after it still sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        // -1 doubles as the unset marker, so a stored -1 cannot be told apart from a missing key.
        return getIntOrDefault(key, -1);
    }

    public int getIntOrDefault(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    /**
     * Alias of putInt.
     */
    public void put(String key, int value) {
        putInt(key, value);
    }

    public long getLong(String key) {
        // There is no OrDefault form for long; -1 is the only fallback.
        return prefs().getLong(key, -1L);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getBooleanOrDefault(key, false);
    }

    public boolean getBooleanOrDefault(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * A removed key reads back as the fallback values again.
     */
    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
