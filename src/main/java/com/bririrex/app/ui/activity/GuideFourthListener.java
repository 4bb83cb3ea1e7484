/*
 * Click handler that keeps one guide step and calls show() on it for every click, so closing a
 * later step brings this one back.
 */
package com.bririrex.app.ui.activity;

import android.view.View;

import com.bririrex.app.ui.widget.GuideView;

/**
 * A step of the clip cut guide was closed: the step before it in the chain shows.
 */
class GuideFourthListener implements View.OnClickListener {

    final GuideView third;

    GuideFourthListener(VideoCropActivity activity, GuideView third) {
        this.third = third;
    }

    @Override
    public void onClick(View v) {
        third.show();
    }
}
