/*
 * Counts app launches and feature uses in the private "app_stats" preferences file. The
 * constructor reads and raises the launch count once, so making one AppStats per process counts
 * one launch.
 */
package com.bririrex.app.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Usage counters kept across launches; the client report sends them.
 */
public class AppStats {

    public static class Counters {

        /** Launches of the app, this one included. */
        public int appUseCount;

        /** Crashes; nothing records one yet, so it stays 0. */
        public int crashNum;
    }

    private static final String KEY_USE_COUNT = "app_use_count";

    public final Counters counters = new Counters();

    private final SharedPreferences prefs;

    /** Reads the stored launch count and counts this launch. */
    public AppStats(Context context) {
        prefs = context.getSharedPreferences("app_stats", Context.MODE_PRIVATE);
        // Example: a stored 4 becomes 5, and 5 is written back; on a first launch the default 0 is
        // read and 1 is stored.
        counters.appUseCount = prefs.getInt(KEY_USE_COUNT, 0) + 1;
        prefs.edit().putInt(KEY_USE_COUNT, counters.appUseCount).apply();
    }

    /** Counts one use of a feature ("cut"): the count is kept under "event_" + name. */
    public void trackEvent(String name) {
        // A name never counted before starts from the default 0, so its first call stores 1.
        prefs.edit().putInt("event_" + name, prefs.getInt("event_" + name, 0) + 1).apply();
    }
}
