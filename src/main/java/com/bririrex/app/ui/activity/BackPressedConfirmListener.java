/*
 * Click handler for a confirm dialog on the clip cut screen. It looks up the cut task for the
 * activity's cropInfo, flags it cancelled if one exists, and closes the activity.
 */
package com.bririrex.app.ui.activity;

import android.view.View;

import com.bririrex.app.sdk.bz.crop.model.CropTask;
import com.bririrex.app.ui.widget.dialog.ConfirmDialog;

/**
 * Leaving (the phone's back key) while a clip is cut: the cut is dropped and the screen
 * closes.
 */
class BackPressedConfirmListener implements View.OnClickListener {

    final VideoCropActivity activity;

    BackPressedConfirmListener(VideoCropActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CropTask task = activity.cropManager.getTask(activity.cropInfo);
        // No task exists when no cut was started, and the screen still closes.
        if (task != null) {
            task.cancelled = true;
        }
        activity.finish();
    }
}
