/*
 * Confirm click that cancels the activity's current cut task, if there is one, and then starts a
 * new cut.
 */
package com.bririrex.app.ui.activity;

import android.view.View;

import com.bririrex.app.sdk.bz.crop.model.CropTask;
import com.bririrex.app.ui.widget.dialog.ConfirmDialog;

/**
 * A new cut while one runs: the running one is dropped and the new span is cut.
 */
class CropRunningConfirmListener implements View.OnClickListener {

    final VideoCropActivity activity;

    CropRunningConfirmListener(VideoCropActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CropTask task = activity.cropManager.getTask(activity.cropInfo);
        // Cancelling only sets the task's cancelled flag. startCropTask follows at once, without
        // waiting for the old task to stop.
        if (task != null) {
            task.cancelled = true;
        }
        activity.startCropTask();
    }
}
