/*
 * Opens the private SharedPreferences file sdk_prefs through SdkManager's context on every call,
 * and reads or writes string and string-set values in it. Writes use apply, so they land in memory
 * at once and reach disk later.
 */
package com.bririrex.app.sdk.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.bririrex.app.sdk.SdkManager;

import java.util.Set;

/**
 * Reads and writes the app's own preferences.
 */
public final class PreferenceHelper {

    private static final String PREFS_NAME = "sdk_prefs";

    private PreferenceHelper() {
    }

    static SharedPreferences prefs() {
        // Needs SdkManager's context to be set before any preference call.
        return SdkManager.getInstance().context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getValue(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putValue(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static Set<String> getValue(String key, Set<String> defValue) {
        return prefs().getStringSet(key, defValue);
    }

    public static void putValue(String key, Set<String> value) {
        prefs().edit().putStringSet(key, value).apply();
    }
}
