/*
 * Click handler that keeps the second guide step and calls show() on it for any click on the view
 * it is set on, going one step back.
 */
package com.bririrex.app.ui.activity;

import android.view.View;

import com.bririrex.app.ui.widget.GuideView;

/**
 * A step of the clip cut guide was closed: the step before it in the chain shows.
 */
class GuideThirdListener implements View.OnClickListener {

    final GuideView second;

    GuideThirdListener(VideoCropActivity activity, GuideView second) {
        this.second = second;
    }

    @Override
    public void onClick(View v) {
        second.show();
    }
}
