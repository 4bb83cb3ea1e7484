/*
 * Static feature checks: the cloud and drive guide checks ignore the device and follow
 * SdkConfig.isOnlineMode, while the fisheye check reads the device.
 */
package com.bririrex.app.sdk.bz.device.util;

import com.bririrex.app.sdk.SdkConfig;
import com.bririrex.app.sdk.bz.device.model.CameraDevice;

/**
 * Feature switches by device; a null device asks about the app's build.
 */
public final class FeatureGate {

    private FeatureGate() {
    }

    /** The cloud features (journeys synced with the server) are on. */
    public static boolean isEnabled(CameraDevice device) {
        return SdkConfig.isOnlineMode();
    }

    /** The driving guide page of the mine tab. */
    public static boolean isDriveGuideSupported(CameraDevice device) {
        return SdkConfig.isOnlineMode();
    }

    /** The camera's picture is round (a fisheye lens). */
    public static boolean isFishEye(CameraDevice device) {
        // A null device, the app-build case, has no fisheye.
        return device != null && device.fishEye;
    }
}
