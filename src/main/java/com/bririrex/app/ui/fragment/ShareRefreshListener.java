/*
 * Turns pull gestures on the shares grid into the fragment's loads.
 */
package com.bririrex.app.ui.fragment;

import android.widget.GridView;

import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshBase;
import com.bririrex.app.ui.widget.pulltorefresh.RefreshListener;

/**
 * Pulling the shares grid down reloads it from the start; pulling it up loads the next page.
 */
class ShareRefreshListener implements RefreshListener<GridView> {

    final ShareFragment fragment;

    ShareRefreshListener(ShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDown(PullToRefreshBase<GridView> refreshView) {
        // Emptying the list first makes the next load start at offset 0, since MoreSharesLoadTask
        // uses the list size as its offset.
        fragment.resfrags.clear();
        // Reset so the reload is not taken as already finished.
        fragment.hasMore = true;
        fragment.gridAdapter.notifyDataSetChanged();
        fragment.loadMoreResfrags();
    }

    @Override
    public void onPullUp(PullToRefreshBase<GridView> refreshView) {
        fragment.loadMoreResfrags();
    }
}
