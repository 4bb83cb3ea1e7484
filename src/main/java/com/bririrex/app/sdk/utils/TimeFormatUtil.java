package com.bririrex.app.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Times as text.
 */
public final class TimeFormatUtil {

    private TimeFormatUtil() {
    }

    /** "MM-dd HH:mm", with ":ss" when withSeconds. */
    public static String formatDateTime(long millis, boolean withSeconds) {
        return new SimpleDateFormat(withSeconds ? "MM-dd HH:mm:ss" : "MM-dd HH:mm", Locale.US).format(millis);
    }
}
