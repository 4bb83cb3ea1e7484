/*
 * Listener for device changes that acts only on the device the live player shows, or that device's
 * main device, and hands the work to the UI thread.
 */
package com.bririrex.app.ui.activity;

import com.bririrex.app.sdk.bz.device.DeviceStateListener;
import com.bririrex.app.sdk.bz.device.model.CameraDevice;

/**
 * Changes of the device shown: an update may resume the picture; a removed device closes it.
 */
class LiveDeviceStateListener implements DeviceStateListener {

    final LivePlayerActivity activity;

    LiveDeviceStateListener(LivePlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * A device counts as shown when it is the same object as the activity's device or as that
     * device's main device.
     */
    private boolean isShown(CameraDevice device) {
        return device == activity.device || device == activity.device.getMainDevice();
    }

    @Override
    public void onDeviceUpdated(final CameraDevice device) {
        // Updates for a device that is not connected are ignored, so only a connected device
        // reaches onDeviceUpdate.
        if (isShown(device) && device.connected) {
            activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    activity.onDeviceUpdate(device);
                }
            });
        }
    }

    @Override
    public void onDeviceRemoved(CameraDevice device) {
        if (isShown(device)) {
            // finish() is posted with runOnUiThread so the activity is closed on its UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                }
            });
        }
    }
}
