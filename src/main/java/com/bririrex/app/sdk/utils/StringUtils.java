/*
 * Null-safe text checks and fixed US-format number output, so digits and separators are the same
 * whatever the device locale.
 */
package com.bririrex.app.sdk.utils;

import java.text.NumberFormat;
import java.util.Locale;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        // Treats null and "" the same, so callers need no separate null check.
        return s == null || s.length() == 0;
    }

    public static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }

    /** Whole number with thousands grouping: 5279 gives "5,279". */
    public static String formatNumber(int n) {
        return NumberFormat.getIntegerInstance(Locale.US).format(n);
    }

    /** One decimal: 25.46 gives "25.5". */
    public static String formatDecimal(double value) {
        return String.format(Locale.US, "%.1f", value);
    }

    /** One decimal, dropped when it is 0: 4.25 gives "4.3", 4.0 gives "4". */
    public static String formatDuration(double value) {
        String text = formatDecimal(value);
        // This works only because formatDecimal uses Locale.US. A comma locale would never end in
        // ".0", and the decimal would then be kept.
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }
}
