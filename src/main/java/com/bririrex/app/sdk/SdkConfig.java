/*
 * Holds the build and feature switches as public static fields, each readable without an instance
 * and most with a getter returning the same value. The values written here are defaults; code may
 * assign the fields at run time, as SdkManager.start does for debugMode from the preferences. Only
 * getModeIndex reads storage, and it goes to PreferenceUtils on each call.
 */
package com.bririrex.app.sdk;

import com.bririrex.app.sdk.prefs.PreferenceUtils;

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

    /** Lets locations in the extra regions (HongKongBounds, MacauBounds, TaiwanBounds) count as served cities. */
    public static boolean regionCheckEnabled = true;

    /** The Getui push SDK is used (bound, tagged, turned on). */
    public static boolean pushEnabled = true;

    /** After a login, do not ask a user without a contact to add one (event 655620). */
    public static boolean skipContactPrompt = false;

    /** The device family of this build; null for the standard dashcam. */
    public static DeviceType deviceType = null;

    /** The build reads the device's card; the device info page then hides its name row. */
    public static boolean supportsCard = false;

    /** The build for car units: their live controls. */
    public static boolean carDevice = false;

    /** Debug mode: verbose logs and the developers' toasts. */
    public static boolean debugMode = false;

    /** The demo builds' layouts of the device search and device info pages. */
    public static boolean demoLayout = false;

    /** Online builds have the account, the cloud and sharing. */
    public static boolean onlineMode = true;

    /** Exporting a track's GPS log from the phone is offered. */
    public static boolean downloadEnabled = true;

    /** The hint about journeys without GPS data was shown. */
    public static boolean gpsLackShown = false;

    /**
     * The constructor is private because the class only holds static fields and is never
     * instantiated.
     */
    private SdkConfig() {
    }

    /**
     * The getters return the fields as they stand and cache nothing, so a field assigned at run
     * time shows on the next call.
     */
    public static boolean isOverseas() {
        return overseas;
    }

    public static boolean isImperialUnit() {
        return imperialUnit;
    }

    public static boolean isRegionCheckEnabled() {
        return regionCheckEnabled;
    }

    public static boolean isPushEnabled() {
        return pushEnabled;
    }

    public static boolean isCarDevice() {
        return carDevice;
    }

    /**
     * Both demo layout getters read the same demoLayout field, so the search and info layouts
     * always switch together.
     */
    public static boolean useDemoSearchLayout() {
        return demoLayout;
    }

    public static boolean useDemoInfoLayout() {
        return demoLayout;
    }

    public static boolean isOnlineMode() {
        return onlineMode;
    }

    public static boolean isDownloadEnabled() {
        return downloadEnabled;
    }

    /** The simple builds: no feed entries on the mine tab. */
    public static boolean simpleMode = false;

    /** The social feed (stories, follows, messages) is on. */
    public static boolean socialSupported = true;

    /** The user's car page is offered. */
    public static boolean myCarSupported = false;

    /** The roadeyes builds' own profile page. */
    public static boolean roadEyes = false;

    /** The on-road plaza's events (activities) entries. */
    public static boolean activeSupported = true;

    /** The app settings offer turning the phone's card off. */
    public static boolean sdcardSupported = false;

    /** The app settings offer the fast/quality mode. */
    public static boolean modeSupported = true;

    /** The logon screen asks for a login name (false: a phone number). */
    public static boolean logonFlag = true;

    public static boolean isSimpleMode() {
        return simpleMode;
    }

    public static boolean isSocialSupported() {
        return socialSupported;
    }

    public static boolean isMyCarSupported() {
        return myCarSupported;
    }

    public static boolean isRoadEyes() {
        return roadEyes;
    }

    public static boolean isActiveSupported() {
        return activeSupported;
    }

    public static boolean isSdcardSupported() {
        return sdcardSupported;
    }

    public static boolean isModeSupported() {
        return modeSupported;
    }

    /** The chosen mode: 0 fast, 1 quality (kept in the preferences). */
    public static int getModeIndex() {
        // The stored value is turned into text and parsed back, so both an Integer and a numeric
        // String stored under "app_mode_index" give the same int. With nothing stored, the default
        // 0 gives the fast mode. Text that is not a whole number makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(String.valueOf(PreferenceUtils.get("app_mode_index", 0)));
    }
}
