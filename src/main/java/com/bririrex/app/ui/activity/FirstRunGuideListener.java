/*
 * Click on the guide's final step that ends the guide and restores the live view's controls.
 */
package com.bririrex.app.ui.activity;

import android.view.View;

import com.bririrex.app.ui.util.GuideManager;

/**
 * The last step of the live view's first-run guide: the controls come back.
 */
class FirstRunGuideListener implements View.OnClickListener {

    final LivePlayerActivity activity;

    FirstRunGuideListener(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The shared static flag is cleared first, so the guide no longer counts as showing when
        // the controls update.
        GuideManager.showing = false;
        activity.updateControlState(true, false);
    }
}
