/*
 * Runs the card read on whatever thread calls it.
 */
package com.bririrex.app.ui.activity.car;

import com.bririrex.app.sdk.SdkManager;

/**
 * Reads the card again; the page follows through the card event.
 */
class StorageRefreshTask implements Runnable {

    final DeviceAdvancedSettingActivity activity;

    StorageRefreshTask(DeviceAdvancedSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SdkManager.getInstance().storageService.loadStorage(activity.device);
    }
}
