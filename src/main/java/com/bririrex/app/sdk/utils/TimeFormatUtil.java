/*
 * Formats epoch milliseconds and durations as text. The date patterns use the device's default
 * time zone, and Locale.US keeps their digits ASCII.
 */
package com.bririrex.app.sdk.utils;

import android.content.Context;

import com.bririrex.app.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Times and durations as text.
 */
public final class TimeFormatUtil {

    private TimeFormatUtil() {
    }

    /** "yyyy-MM-dd HH:mm:ss", or only "HH:mm:ss" without the date. */
    public static String format(long millis, boolean withDate) {
        // A new SimpleDateFormat is built on each call, so the methods can be called from any
        // thread without sharing a formatter.
        return new SimpleDateFormat(withDate ? "yyyy-MM-dd HH:mm:ss" : "HH:mm:ss", Locale.US).format(millis);
    }

    /** "MM-dd HH:mm", with ":ss" when withSeconds. */
    public static String formatDateTime(long millis, boolean withSeconds) {
        return new SimpleDateFormat(withSeconds ? "MM-dd HH:mm:ss" : "MM-dd HH:mm", Locale.US).format(millis);
    }

    /** "h:mm:ss": 3725000 gives "1:02:05". */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        // Hours are not wrapped at 24: 90000000 ms is 90000 s, which gives "25:00:00".
        return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** Whole hours and the minutes left: 3725000 gives {"1", "2"}. */
    public static String[] splitDuration(long millis) {
        long minutes = millis / 60000;
        // Seconds are dropped before splitting: 3659000 ms is 60 minutes, so the result is {"1",
        // "0"}.
        return new String[] { String.valueOf(minutes / 60), String.valueOf(minutes % 60) };
    }

    /** "yyyy-MM-dd", with " HH:mm" when withTime. */
    public static String formatDate(long millis, boolean withTime) {
        return new SimpleDateFormat(withTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd", Locale.US).format(millis);
    }

    /**
     * How long ago, for lists: "just now" under a minute, minutes under an hour, hours under a
     * day, else the date.
     */
    public static String formatShowTime(Context context, long millis) {
        // A time in the future gives a negative ago, which is under 60000, so it shows as just
        // now.
        long ago = System.currentTimeMillis() - millis;
        if (ago < 60000) {
            return context.getString(R.string.time_just_now);
        } else if (ago < 3600000) {
            // The count passed to the string is whole minutes, rounded down: 150000 ms ago gives
            // 2.
            return context.getString(R.string.time_minutes_ago, ago / 60000);
        } else if (ago < 86400000) {
            // For 7200000 to 86399999 ms ago this passes 2 to 23 hours. Anything from a day on
            // falls through to the date.
            return context.getString(R.string.time_hours_ago, ago / 3600000);
        }
        return formatDate(millis, false);
    }
}
