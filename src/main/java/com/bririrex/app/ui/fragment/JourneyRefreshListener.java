/*
 * Connects the journey list's pull gestures to MyJourneyFragment: pulling up requests a sync,
 * pulling down does nothing.
 */
package com.bririrex.app.ui.fragment;

import android.widget.ListView;

import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshBase;
import com.bririrex.app.ui.widget.pulltorefresh.RefreshListener;

class JourneyRefreshListener implements RefreshListener<ListView> {

    final MyJourneyFragment fragment;

    JourneyRefreshListener(MyJourneyFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Left empty, so a downward pull triggers no reload.
     */
    @Override
    public void onPullDown(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUp(PullToRefreshBase<ListView> refreshView) {
        fragment.requestSync();
    }
}
