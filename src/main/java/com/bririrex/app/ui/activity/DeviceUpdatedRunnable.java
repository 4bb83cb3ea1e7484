/*
 * Runnable that carries one CameraDevice to the association activity's onDeviceStateChanged. The
 * call runs on whatever thread the runnable is posted to.
 */
package com.bririrex.app.ui.activity;

import com.bririrex.app.sdk.bz.device.model.CameraDevice;

/**
 * Hands a device update to the screen on the UI thread.
 */
class DeviceUpdatedRunnable implements Runnable {

    final DeviceAssociationActivity activity;

    /**
     * Captured at construction, and the same object is passed on.
     */
    private final CameraDevice device;

    DeviceUpdatedRunnable(DeviceAssociationActivity activity, CameraDevice device) {
        this.activity = activity;
        this.device = device;
    }

    @Override
    public void run() {
        activity.onDeviceStateChanged(device);
    }
}
