/*
 * Loads on the calling thread, then posts the redraw to the page's handler so the views are
 * touched on its thread.
 */
package com.bririrex.app.ui.activity.car;

import com.bririrex.app.sdk.SdkManager;

/**
 * Reads the device's settings and card, then shows them and any format under way.
 */
class DeviceLoadTask implements Runnable {

    final DeviceAdvancedSettingActivity activity;

    DeviceLoadTask(DeviceAdvancedSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.deviceManager.loadConfig(activity.device);
        SdkManager.getInstance().storageService.loadStorage(activity.device);
        activity.msgHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs after both loads, so the views show fresh settings and a running format is
                // picked up.
                activity.refreshViews();
                activity.checkStorageFormat();
            }
        });
    }
}
