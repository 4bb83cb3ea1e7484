/*
 * Meant to run on the UI thread, since it builds and shows a dialog.
 */
package com.bririrex.app.ui.activity.car;

import com.bririrex.app.ui.widget.dialog.ReconnectDialog;

/**
 * The device's state changed: joined, the card is read again; dropped, the reconnect dialog
 * shows until the device is back (event 262146 closes it).
 */
class DeviceUpdateTask implements Runnable {

    final DeviceAdvancedSettingActivity activity;

    DeviceUpdateTask(DeviceAdvancedSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        if (activity.device.connected) {
            activity.refreshDeviceInfo();
        } else if (activity.reconnectDialog == null) {
            activity.reconnectDialog = new ReconnectDialog(activity);
            activity.reconnectDialog.show();
        }
    }
}
