package com.bririrex.app.sdk.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.bririrex.app.sdk.SdkManager;

/**
 * Single values in the app's own preferences.
 */
public final class PreferenceUtils {

    private static final String PREFS_NAME = "sdk_prefs";

    private PreferenceUtils() {
    }

    private static SharedPreferences prefs() {
        return SdkManager.getInstance().context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The stored value of key, or defValue when none is stored. */
    public static Object get(String key, Object defValue) {
        Object value = prefs().getAll().get(key);
        return value != null ? value : defValue;
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
