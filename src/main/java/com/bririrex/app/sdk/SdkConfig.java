package com.bririrex.app.sdk;

/**
 * Build and feature switches the SDK reads.
 */
public final class SdkConfig {

    /** Overseas builds draw Google maps; the default build draws Baidu maps. */
    public static boolean useGoogleMap = false;

    /** Overseas build. */
    public static boolean overseas = false;

    /** Imperial units (feet, miles) chosen; only overseas builds offer them. */
    public static boolean imperialUnit = false;

    /** Lets locations in the extra regions (RegionBoundsA/B/C) count as served cities. */
    public static boolean regionCheckEnabled = true;

    private SdkConfig() {
    }

    public static boolean isOverseas() {
        return overseas;
    }

    public static boolean isImperialUnit() {
        return imperialUnit;
    }

    public static boolean isRegionCheckEnabled() {
        return regionCheckEnabled;
    }
}
