/*
 * Runnable run after a switch to the nearby tab, which reopens tab switching and paging on the
 * on-road fragment.
 */
package com.bririrex.app.ui.fragment;

/**
 * The switch to the nearby tab has settled: tabs may switch again and the pages swipe again.
 */
class NearbySwitchDone implements Runnable {

    final OnRoadFramgent fragment;

    NearbySwitchDone(OnRoadFramgent fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Lets the next tab tap through again.
        fragment.canSwitch = true;
        fragment.viewPager.setScrollEnabled(true);
    }
}
