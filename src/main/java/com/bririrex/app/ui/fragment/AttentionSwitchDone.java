/*
 * Restores tab switching and paging on the fragment's pager once the switch has settled.
 */
package com.bririrex.app.ui.fragment;

/**
 * The switch to the attention tab has settled: tabs may switch again and the pages swipe again.
 */
class AttentionSwitchDone implements Runnable {

    final OnRoadFramgent fragment;

    AttentionSwitchDone(OnRoadFramgent fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.canSwitch = true;
        fragment.viewPager.setScrollEnabled(true);
    }
}
