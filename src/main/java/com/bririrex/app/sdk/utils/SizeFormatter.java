package com.bririrex.app.sdk.utils;

import java.util.Locale;

/**
 * Sizes for display: bytes in G, M or K with one decimal (1.5G), or B.
 */
public final class SizeFormatter {

    private SizeFormatter() {
    }

    public static String format(long bytes) {
        String[] units = {"G", "M", "K"};
        for (int i = 0; i < units.length; i++) {
            long unit = 1L << (10 * (units.length - i));
            if (bytes >= unit) {
                return String.format(Locale.US, "%.1f%s", bytes / (double) unit, units[i]);
            }
        }
        return bytes + "B";
    }
}
