package com.bririrex.app.sdk.bz.device.util;

import com.bririrex.app.sdk.bz.device.model.CameraDevice;

/**
 * What a device can do, for the screens that differ by it.
 */
public final class FeatureGate {

    private FeatureGate() {
    }

    /** The camera's picture is round (a fisheye lens). */
    public static boolean isFishEye(CameraDevice device) {
        return device != null && device.fishEye;
    }
}
