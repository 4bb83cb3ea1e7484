/*
 * Click handler that keeps the first guide step and calls show() on it for any click on the view
 * it is set on, going one step back.
 */
package com.bririrex.app.ui.activity;

import android.view.View;

import com.bririrex.app.ui.widget.GuideView;

/**
 * A step of the clip cut guide was closed: the step before it in the chain shows.
 */
class GuideSecondListener implements View.OnClickListener {

    final GuideView first;

    GuideSecondListener(VideoCropActivity activity, GuideView first) {
        this.first = first;
    }

    @Override
    public void onClick(View v) {
        first.show();
    }
}
