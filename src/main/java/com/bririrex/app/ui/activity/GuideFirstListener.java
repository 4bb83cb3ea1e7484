/*
 * Click handler on the cut screen's guide that makes the seek bar's total thumb and crop selection
 * layout visible again; nothing here hides them.
 */
package com.bririrex.app.ui.activity;

import android.view.View;

/**
 * The guide's last step was closed: the seek bar's parts show again.
 */
class GuideFirstListener implements View.OnClickListener {

    final VideoCropActivity activity;

    GuideFirstListener(VideoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.seekBar.setTotalThumbVisible(true);
        activity.seekBar.setCropSelectLayVisible(true);
    }
}
