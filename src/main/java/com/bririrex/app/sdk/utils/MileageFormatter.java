/*
 * Formats a distance in metres as km or miles. Miles are used only when SdkConfig reports both
 * overseas and imperial units.
 */
package com.bririrex.app.sdk.utils;

import com.bririrex.app.sdk.SdkConfig;

import java.util.Locale;

/**
 * A distance in km, or miles when imperial units are chosen, with one decimal.
 */
public final class MileageFormatter {

    private MileageFormatter() {
    }

    public static String format(long metres) {
        boolean imperial = SdkConfig.isOverseas() && SdkConfig.isImperialUnit();
        // For 5000 m, metric gives "5.0" and imperial gives 5000 / 1609.344 = 3.107, so "3.1".
        // Locale.US keeps the decimal point a dot.
        return String.format(Locale.US, "%.1f", imperial ? metres / 1609.344 : metres / 1000.0);
    }
}
