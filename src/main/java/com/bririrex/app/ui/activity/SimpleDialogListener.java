/*
 * Click handler for the delete dialog's confirm button: it asks the activity's trackManager to
 * delete the activity's current resFrag.
 */
package com.bririrex.app.ui.activity;

import android.view.View;

import com.bririrex.app.ui.widget.dialog.SimpleDialog;

/**
 * Confirming the dialog deletes the detail screen's track.
 */
class SimpleDialogListener implements View.OnClickListener {

    final TraceDetailActivity activity;
    final SimpleDialog dialog;

    SimpleDialogListener(TraceDetailActivity activity, SimpleDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.trackManager.deleteTrack(activity.resFrag);
    }
}
