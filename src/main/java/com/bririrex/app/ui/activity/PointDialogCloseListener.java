package com.bririrex.app.ui.activity;

import android.view.View;

/**
 * Closes the point popup.
 */
class PointDialogCloseListener implements View.OnClickListener {

    final TraceDetailActivity activity;

    PointDialogCloseListener(TraceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pointDialog.dismiss();
    }
}
