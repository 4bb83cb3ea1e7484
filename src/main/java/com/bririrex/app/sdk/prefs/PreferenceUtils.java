/*
 * Generic reads and writes on the same file that PreferenceHelper.prefs opens. get returns
 * whatever type was stored, and put keeps only Booleans as booleans.
 */
package com.bririrex.app.sdk.prefs;

import android.content.SharedPreferences;

/**
 * Reads and writes single values of the app's preferences (the ones PreferenceHelper keeps).
 */
public final class PreferenceUtils {

    private PreferenceUtils() {
    }

    /** The stored value, or defValue when there is none. */
    public static Object get(String key, Object defValue) {
        // getAll returns each value in its stored type, so a value put as 5 comes back as the
        // String "5".
        Object value = PreferenceHelper.prefs().getAll().get(key);
        return value != null ? value : defValue;
    }

    /** Stores a Boolean as a boolean, anything else as its text. */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = PreferenceHelper.prefs().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Android treats putString with null as removing the key, so put(key, null) deletes
            // it.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static void putBoolean(String key, boolean value) {
        PreferenceHelper.prefs().edit().putBoolean(key, value).apply();
    }

    public static void putString(String key, String value) {
        PreferenceHelper.prefs().edit().putString(key, value).apply();
    }
}
