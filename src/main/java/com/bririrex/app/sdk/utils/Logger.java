/*
 * Wraps android.util.Log. Debug lines are written only after setDebugMode(true), while info,
 * warning and error lines are always written.
 */
package com.bririrex.app.sdk.utils;

import android.util.Log;

public final class Logger {

    private static boolean debugMode;

    private Logger() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void debug(String tag, String msg) {
        if (debugMode) {
            // String.valueOf turns a null message into "null", so Log is never handed a null text;
            // the same holds in the other methods.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }

}
