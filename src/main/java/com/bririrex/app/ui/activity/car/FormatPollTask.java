/*
 * Counts each poll, reads the card, and passes the device's format progress on as a share of 100.
 */
package com.bririrex.app.ui.activity.car;

import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.device.model.StorageOperation;

import java.util.TimerTask;

/**
 * One poll of a running format: reads the card (the page follows it through the card event)
 * and shows the device's progress; the poll stops once the format is over.
 */
class FormatPollTask extends TimerTask {

    final DeviceAdvancedSettingActivity activity;

    FormatPollTask(DeviceAdvancedSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Counted on every poll, whether or not the read works.
        activity.formatProgress++;
        if (!SdkManager.getInstance().storageService.loadStorage(activity.device)) {
            // A failed read skips this poll, and the timer keeps running.
            return;
        }
        if (activity.storageInfo.formatting) {
            activity.updateFormatProgress(activity.storageInfo.formatProgress, 100, StorageOperation.FORMAT);
        } else {
            // The format has ended, so this task does not run again.
            cancel();
        }
    }
}
