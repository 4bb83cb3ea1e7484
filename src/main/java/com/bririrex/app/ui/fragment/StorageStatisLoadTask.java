/*
 * Runs the storage service's loadStorage for the fragment's device off the UI thread. When that
 * returns true, it posts a refresh of the statistics and alerts through the fragment's handler.
 */
package com.bririrex.app.ui.fragment;

import com.bririrex.app.sdk.SdkManager;

/**
 * Reads the card off the UI thread, then shows its figures and alerts on the page.
 */
class StorageStatisLoadTask implements Runnable {

    final SettingDeviceStorageNewFrament fragment;

    StorageStatisLoadTask(SettingDeviceStorageNewFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A false result leaves the page as it was.
        if (!SdkManager.getInstance().storageService.loadStorage(fragment.device)) {
            return;
        }
        fragment.handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked when the post runs, because the page may be gone by then.
                if (fragment.isAdded()) {
                    fragment.refreshStatisticView();
                    fragment.updateAlerts();
                }
            }
        });
    }
}
