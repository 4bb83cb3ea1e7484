/*
 * The tab dot follows onPageSelected only, so it changes when a new page is chosen. Scroll offsets
 * and scroll states are ignored, so the dot does not track the drag itself.
 */
package com.bririrex.app.ui.activity;

import android.support.v4.view.ViewPager;

/**
 * Lights the tab dot of the page shown.
 */
class TraceDetailPageChangeListener implements ViewPager.OnPageChangeListener {

    final TraceDetailActivity activity;

    TraceDetailPageChangeListener(TraceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
