/*
 * Posts itself to the page's handler when called off the main thread, so callers may use it from
 * any thread.
 */
package com.bririrex.app.ui.activity.car;

import android.os.Looper;

/**
 * Shows a format's progress (progress of totalSize) in the wait dialog, on the UI thread.
 */
class FormatProgressTask implements Runnable {

    final DeviceAdvancedSettingActivity activity;

    private final int progress;

    private final int totalSize;

    FormatProgressTask(DeviceAdvancedSettingActivity activity, int progress, int totalSize) {
        this.activity = activity;
        this.progress = progress;
        this.totalSize = totalSize;
    }

    @Override
    public void run() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Runs again later on the handler's thread with the same values.
            activity.msgHandler.post(this);
        } else if (activity.formatWaitDialog != null && totalSize > 0) {
            // Shown as a percentage: 30 of 120 gives 25; a total of 0 updates nothing, avoiding a
            // division by zero.
            activity.formatWaitDialog.setProgress(progress * 100 / totalSize);
        }
    }
}
