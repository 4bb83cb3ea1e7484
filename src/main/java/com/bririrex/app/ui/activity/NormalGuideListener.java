package com.bririrex.app.ui.activity;

import android.view.View;

import com.bririrex.app.ui.widget.GuideDialog;

/**
 * The normal camera's first guide step: shows the next step.
 */
class NormalGuideListener implements View.OnClickListener {

    final GuideDialog next;

    NormalGuideListener(LivePlayerActivity activity, GuideDialog next) {
        this.next = next;
    }

    @Override
    public void onClick(View v) {
        next.show();
    }
}
