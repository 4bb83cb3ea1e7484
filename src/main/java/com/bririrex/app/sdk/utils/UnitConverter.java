package com.bririrex.app.sdk.utils;

import com.bririrex.app.sdk.SdkConfig;

/**
 * Converts metric values into the unit system the user chose.
 */
public final class UnitConverter {

    private static final double FEET_PER_METER = 1 / 0.3048;

    private UnitConverter() {
    }

    private static boolean imperial() {
        return SdkConfig.isOverseas() && SdkConfig.isImperialUnit();
    }

    public static double metersToFeet(double meters) {
        return meters * FEET_PER_METER;
    }

    /** Metres, or feet when imperial units are chosen. */
    public static double convertDistance(double meters) {
        return imperial() ? metersToFeet(meters) : meters;
    }
}
