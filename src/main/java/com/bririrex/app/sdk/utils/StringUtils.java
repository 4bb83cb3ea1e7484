package com.bririrex.app.sdk.utils;

import java.text.NumberFormat;
import java.util.Locale;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }

    /** Whole number with thousands grouping: 5279 gives "5,279". */
    public static String formatNumber(int n) {
        return NumberFormat.getIntegerInstance(Locale.US).format(n);
    }
}
