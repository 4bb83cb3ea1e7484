/*
 * Converts stored metric values and picks unit labels. imperial() is the single switch for every
 * method, and it holds only when SdkConfig reports both overseas and the imperial unit.
 * getUnitText also needs SdkManager's context to be set.
 */
package com.bririrex.app.sdk.utils;

import com.bririrex.app.R;
import com.bririrex.app.sdk.SdkConfig;
import com.bririrex.app.sdk.SdkManager;

/**
 * Converts metric values into the unit system the user chose.
 */
public final class UnitConverter {

    /**
     * 1 / 0.3048 is about 3.2808, so 100 m becomes about 328.1 ft.
     */
    private static final double FEET_PER_METER = 1 / 0.3048;
    /**
     * Dividing by this gives 100 km/h as about 62.1 mph.
     */
    private static final double KM_PER_MILE = 1.609344;

    private UnitConverter() {
    }

    private static boolean imperial() {
        return SdkConfig.isOverseas() && SdkConfig.isImperialUnit();
    }

    public static double metersToFeet(double meters) {
        // This converts always, whatever unit is chosen. The choice is made by convertDistance.
        return meters * FEET_PER_METER;
    }

    /** Metres, or feet when imperial units are chosen. */
    public static double convertDistance(double meters) {
        return imperial() ? metersToFeet(meters) : meters;
    }

    /** An altitude in metres, or feet when imperial units are chosen. */
    public static double convertAltitude(double meters) {
        // Altitudes follow the same metres-or-feet rule as distances.
        return convertDistance(meters);
    }

    /** A speed in km/h, or mph when imperial units are chosen. */
    public static double convertSpeed(double kmh) {
        return imperial() ? kmh / KM_PER_MILE : kmh;
    }

    /** "m", or "ft" when imperial units are chosen. */
    public static String getDistanceUnit() {
        return imperial() ? "ft" : "m";
    }

    public static int getSpeedUnitRes() {
        // Passes the km/h and mph strings to getUnitResId, so the speed label matches
        // convertSpeed.
        return getUnitResId(R.string.unit_kmh, R.string.unit_mph);
    }

    /** The metric string, or the imperial one when imperial units are chosen. */
    public static int getUnitResId(int metricRes, int imperialRes) {
        return imperial() ? imperialRes : metricRes;
    }

    public static String getUnitText(int metricRes, int imperialRes) {
        return SdkManager.getInstance().context.getString(getUnitResId(metricRes, imperialRes));
    }
}
