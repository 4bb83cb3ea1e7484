/*
 * Maps the header's scroll position to the title bar's background alpha.
 */
package com.bririrex.app.ui.activity;

import com.bririrex.app.ui.widget.stickyNavLayout.StickyNavLayout;

/**
 * The title bar turns opaque as the header scrolls away under it (under the status bar too).
 */
class StickyNavCallback implements StickyNavLayout.CallBack {

    final PersonalHomePageActivity activity;

    StickyNavCallback(PersonalHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(int scrollY, int max) {
        // The scroll range left once the action bar and status bar are subtracted, kept at least 1
        // so the division below never divides by zero.
        int room = Math.max(1, max - activity.actionBar.getHeight() - activity.statusBarHeight);
        // Alpha grows linearly and is capped at 255, e.g. room 400 and scrollY 200 give 127.
        activity.actionBar.getBackground().setAlpha(Math.min(255, 255 * scrollY / room));
    }
}
