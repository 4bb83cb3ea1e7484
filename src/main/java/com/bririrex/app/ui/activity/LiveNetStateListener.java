/*
 * Listener for the link to the live player's main device; each change is handed to the UI thread
 * and split by its state.
 */
package com.bririrex.app.ui.activity;

import com.bririrex.app.sdk.bz.device.model.CameraDevice;
import com.bririrex.app.sdk.bz.net.NetStateListener;

/**
 * The link to the device shown: back (state 0) resumes the picture from the network; gone
 * marks a reconnect as pending and tells the screen.
 */
class LiveNetStateListener implements NetStateListener {

    final LivePlayerActivity activity;

    LiveNetStateListener(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetStateChanged(final CameraDevice device, final int state) {
        // Only the main device's link counts; a sub device or any other device is ignored.
        if (device != activity.device.getMainDevice()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (state == 0) {
                    // Set before onDeviceUpdate runs, so the flag is already true during that
                    // call.
                    activity.pendingNetworkResume = true;
                    activity.onDeviceUpdate(device);
                } else {
                    // Any nonzero state counts as lost, and it is passed on unchanged.
                    activity.reconnectPending = true;
                    activity.onConnectionStateChanged(state);
                }
            }
        });
    }
}
