/*
 * Runnable run after a switch to the plaza tab, which reopens tab switching and paging on the
 * on-road fragment.
 */
package com.bririrex.app.ui.fragment;

/**
 * The switch to the plaza tab has settled: tabs may switch again and the pages swipe again.
 */
class PlazaSwitchDone implements Runnable {

    final OnRoadFramgent fragment;

    PlazaSwitchDone(OnRoadFramgent fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Lets the next tab tap through again.
        fragment.canSwitch = true;
        fragment.viewPager.setScrollEnabled(true);
    }
}
