/*
 * Reads facts about the phone from the system on demand: the screen size class, the IMEI, the
 * model and the Android version. Nothing is cached except the NetworkState made at construction.
 */
package com.bririrex.app.sdk.bz.phone;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.bririrex.app.sdk.core.BaseService;
import com.bririrex.app.sdk.utils.Logger;

/**
 * The phone the app runs on: its identity, model, system and network, as the client report
 * sends them. Listeners register for the phone's events.
 */
public class DeviceInfo extends BaseService {

    public final NetworkState network;

    public DeviceInfo(Context context) {
        super(context);
        network = new NetworkState(context);
    }

    /** A large or extra-large screen. */
    public boolean isTablet() {
        // The mask isolates the size bits of screenLayout. LARGE and XLARGE are the values at or
        // above LARGE, so both count as a tablet.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** The phone's IMEI, or null when the phone has none or the app may not read it. */
    @SuppressWarnings("deprecation")
    public String getImei() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // getImei exists only from API 26, so older systems use getDeviceId. Either call
            // throws SecurityException when the app lacks permission, which is caught below.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId();
        } catch (SecurityException e) {
            Logger.warn("DeviceInfo", "no permission to read the IMEI");
            return null;
        }
    }

    public String getModel() {
        return Build.MODEL;
    }

    /** For example "Android 15 (API 35)". */
    public String getSystemInfo() {
        return "Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }
}
