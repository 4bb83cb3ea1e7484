/*
 * Answers feature questions either from SDK configuration or by comparing the device's dotted
 * firmware version with a minimum. The version checks fall back to the device manager's current
 * device when given null.
 */
package com.bririrex.app.sdk.core.feature;

import com.bririrex.app.sdk.SdkConfig;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.device.model.CameraDevice;

/**
 * Which features a device offers; a null device asks about the connected one (and, for the
 * app's own features, about the build).
 */
public final class FeatureCheck {

    /** Firmware that records event clips, and firmware that makes short (micro) videos. */
    static final String EVENT_VERSION = "2.0";
    static final String WEIXIAO_VERSION = "3.0";

    private FeatureCheck() {
    }

    public static boolean isPointSupported(CameraDevice device) {
        // Depends only on the online mode in SdkConfig; the device argument is not read.
        return SdkConfig.isOnlineMode();
    }

    public static boolean isRecommendSupported(CameraDevice device) {
        return SdkConfig.isSocialSupported();
    }

    public static boolean isInformSupported(CameraDevice device) {
        return SdkConfig.isOnlineMode();
    }

    public static boolean supportsEvent(CameraDevice device) {
        return hasVersion(device, EVENT_VERSION);
    }

    public static boolean supportsWeixiao(CameraDevice device) {
        return hasVersion(device, WEIXIAO_VERSION);
    }

    /** The device's firmware is at least min ("2.1.0" is past "2.0"); false without a device. */
    static boolean hasVersion(CameraDevice device, String min) {
        CameraDevice dev = device != null ? device : SdkManager.getInstance().deviceManager.getCurrentDevice();
        if (dev == null || dev.version == null) {
            return false;
        }
        // Compares part by part up to the length of min; the first differing part decides, and a
        // missing device part counts as 0. For example 2.1.0 against 2.0 decides at the second
        // part (1 > 0) and is true, 1.9 fails at the first part, and 2 equals 2.0, so it is true.
        String[] have = dev.version.split("\\.");
        String[] need = min.split("\\.");
        for (int i = 0; i < need.length; i++) {
            int h = i < have.length ? parse(have[i]) : 0;
            int n = parse(need[i]);
            if (h != n) {
                return h > n;
            }
        }
        // Every part of min matched, so the version counts as equal; extra device parts, such as
        // the 5 in 2.0.5, are never looked at.
        return true;
    }

    private static int parse(String part) {
        try {
            // Keeps only the leading digits: "1b" gives 1. A part with no leading digit, such as
            // "rc", becomes "", so parseInt throws and the part counts as 0.
            return Integer.parseInt(part.replaceAll("\\D.*", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
