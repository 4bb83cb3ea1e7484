/*
 * Keeps the on-road fragment's tab state in step with the page shown. Page 3 goes through the
 * fragment's nearby click path. Any other page sets the current tab, restyles the tabs and
 * switches which page listens for events.
 */
package com.bririrex.app.ui.fragment;

import android.support.v4.view.ViewPager;

/**
 * A swipe to another on-road page selects its tab, as a tap on the tab would.
 */
class PagerChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final OnRoadFramgent fragment;

    PagerChangeListener(OnRoadFramgent fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // For page 3, every step below is left to onNearbyClick.
        if (position == 3) {
            fragment.onNearbyClick();
            return;
        }
        fragment.currentTab = position;
        fragment.updateTabStyles();
        fragment.viewPager.clearLimitArea();
        // Only the shown page stays active; nearby is always turned off here because position 3
        // never reaches this line.
        fragment.attentionsView.setActive(position == 1);
        fragment.categoryView.setEventListening(position == 2);
        fragment.nearbyHandler.setActive(false);
    }
}
