/*
 * The tap hands this same object to TaskRunner, so the reset runs off the tap's thread.
 */
package com.bririrex.app.ui.activity.car;

import android.view.View;

import com.bririrex.app.sdk.utils.TaskRunner;

/**
 * The Wi-Fi reset was confirmed: sends it; the device then drops off.
 */
class WifiResetConfirmListener implements View.OnClickListener, Runnable {

    final DeviceAdvancedSettingActivity activity;

    WifiResetConfirmListener(DeviceAdvancedSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TaskRunner.execute(this);
    }

    @Override
    public void run() {
        // Afterwards the device drops off, which DeviceUpdateTask meets with the reconnect dialog.
        activity.deviceManager.resetWifi(activity.device);
    }
}
