/*
 * Click handler that chains guide steps: a click shows the GuideDialog given at construction, so
 * each step holds a reference to the step after it.
 */
package com.bririrex.app.ui.activity;

import android.view.View;

import com.bririrex.app.ui.widget.GuideDialog;

/**
 * The fisheye camera's first guide step: shows the next step.
 */
class FisheyeGuideListener implements View.OnClickListener {

    final GuideDialog next;

    FisheyeGuideListener(LivePlayerActivity activity, GuideDialog next) {
        this.next = next;
    }

    @Override
    public void onClick(View v) {
        next.show();
    }
}
