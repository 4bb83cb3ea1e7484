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

    /** Online builds have the account, the cloud and sharing. */
    public static boolean onlineMode = true;

    /** Exporting a track's GPS log from the phone is offered. */
    public static boolean downloadEnabled = true;

    /** The hint about journeys without GPS data was shown. */
    public static boolean gpsLackShown = false;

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

    public static boolean isOnlineMode() {
        return onlineMode;
    }

    public static boolean isDownloadEnabled() {
        return downloadEnabled;
    }
}
