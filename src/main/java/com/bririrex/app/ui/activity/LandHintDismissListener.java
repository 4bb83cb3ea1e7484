/*
 * Click handler that clears the guide's showing flag and then gives the live player its controls
 * back.
 */
package com.bririrex.app.ui.activity;

import android.view.View;

import com.bririrex.app.ui.util.GuideManager;

/**
 * The landscape hint was closed: the controls come back.
 */
class LandHintDismissListener implements View.OnClickListener {

    final LivePlayerActivity activity;

    LandHintDismissListener(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // showing is read through the class, so it is static and clearing it holds for every
        // screen in the process, not only this activity.
        GuideManager.showing = false;
        activity.updateControlState(true, false);
    }
}
