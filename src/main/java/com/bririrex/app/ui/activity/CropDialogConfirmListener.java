/*
 * Confirm click of the cut dialog, which starts the cut on the activity.
 */
package com.bririrex.app.ui.activity;

import android.view.View;

import com.bririrex.app.ui.widget.dialog.CropDialog;

/**
 * The cut was confirmed in the dialog: it starts.
 */
class CropDialogConfirmListener implements View.OnClickListener {

    final VideoCropActivity activity;

    CropDialogConfirmListener(VideoCropActivity activity, CropDialog dialog) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Unlike CropRunningConfirmListener, this does not cancel a running task first.
        activity.startCropTask();
    }
}
