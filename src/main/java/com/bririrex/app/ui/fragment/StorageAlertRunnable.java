/*
 * Runnable that refreshes the storage page's alerts, skipped when the fragment is no longer added.
 */
package com.bririrex.app.ui.fragment;

/**
 * Shows the card alerts again on the UI thread.
 */
class StorageAlertRunnable implements Runnable {

    final SettingDeviceStorageNewFrament fragment;

    StorageAlertRunnable(SettingDeviceStorageNewFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Guards against a page that was detached before this runnable ran.
        if (fragment.isAdded()) {
            fragment.updateAlerts();
        }
    }
}
