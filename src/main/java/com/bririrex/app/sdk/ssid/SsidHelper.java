/*
 * Decides whether a Wi-Fi name belongs to a dashcam by a case-sensitive DASHCAM_ prefix, and picks
 * the label to show for it. It also holds the password preset switch, which isPasswordPreset reads
 * and any code may set.
 */
package com.bririrex.app.sdk.ssid;

import com.bririrex.app.sdk.bz.device.model.CameraDevice;

/**
 * Tells dashcam networks by their SSID prefix.
 */
public class SsidHelper {

    static final String PREFIX = "DASHCAM_";

    /** The search page fills in the password saved for a network when this is on. */
    public static boolean passwordPreset = false;

    /**
     * The name to show for a dashcam network: the device's name when one is given, else the SSID.
     * Null when the SSID is not a dashcam's.
     */
    public static String getDeviceName(String ssid, CameraDevice device) {
        if (ssid == null || !ssid.startsWith(PREFIX)) {
            return null;
        }
        return device != null && device.name != null ? device.name : ssid;
    }

    public static boolean isPasswordPreset() {
        return passwordPreset;
    }
}
