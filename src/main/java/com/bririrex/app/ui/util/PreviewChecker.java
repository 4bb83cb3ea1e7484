/*
 * A single check screens call before starting a preview: the device must be connected and its
 * busyStatus must be 0.
 */
package com.bririrex.app.ui.util;

import com.bririrex.app.sdk.bz.device.model.CameraDevice;

/**
 * Tells whether a device can show its picture now.
 */
public class PreviewChecker {

    /** Joined and not busy (a card format stops the picture). */
    public boolean isPreviewable(CameraDevice device) {
        // Any non-zero busyStatus counts as busy.
        return device.connected && device.busyStatus == 0;
    }
}
