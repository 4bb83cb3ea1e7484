/*
 * Runs once per timer tick on the timer's thread. It counts the tick, asks the storage service to
 * reload the device's card, and checks the fragment's formatting flag. It then posts the UI work
 * to the fragment's handler.
 */
package com.bririrex.app.ui.fragment;

import com.bririrex.app.sdk.SdkManager;

import java.util.TimerTask;

/**
 * One poll of a running format: reads the card, shows its progress, and once the format is over
 * stops polling and shows the card's new figures.
 */
class FormatStateTimerTask extends TimerTask {

    final SettingDeviceStorageNewFrament fragment;

    FormatStateTimerTask(SettingDeviceStorageNewFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Counted before the load, so failed loads are counted too.
        fragment.formatCounter++;
        if (!SdkManager.getInstance().storageService.loadStorage(fragment.device)) {
            // A failed load skips this tick without cancelling, so polling goes on.
            return;
        }
        final boolean done = !fragment.storageStatis.formatting;
        if (done) {
            // Cancelling stops later ticks; the final UI update is still posted below.
            cancel();
        }
        // UI changes go through the handler because this runs on the timer's thread; waitDialog
        // may be null, hence the check.
        fragment.handler.post(new Runnable() {
            @Override
            public void run() {
                if (done) {
                    fragment.refreshStatisticView();
                    fragment.updateAlerts();
                } else if (fragment.waitDialog != null) {
                    fragment.waitDialog.setProgress(fragment.storageStatis.formatProgress);
                }
            }
        });
    }
}
