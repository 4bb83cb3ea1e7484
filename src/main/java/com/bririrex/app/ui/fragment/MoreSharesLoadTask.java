/*
 * Fetches the share total and the next page of the fragment's user's shares in the background,
 * then appends the new shares to the fragment's list and refreshes the grid and the count. The
 * constructor sets the fragment's loading flag and onPostExecute clears it, so the flag spans the
 * whole run. The task and the fragment share the resfrags list, whose size sets the page offset.
 */
package com.bririrex.app.ui.fragment;

import android.os.AsyncTask;

import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;

import java.util.List;

/**
 * Loads the next page of the user's shares after those shown, with their count; a short page
 * means there are no more.
 */
class MoreSharesLoadTask extends AsyncTask<Object, Object, List<Resfrag>> {

    /** Shares a page. */
    static final int PAGE = 12;

    final ShareFragment fragment;
    private int count;

    MoreSharesLoadTask(ShareFragment fragment) {
        this.fragment = fragment;
        fragment.loading = true;
    }

    @Override
    protected List<Resfrag> doInBackground(Object... params) {
        if (fragment.user == null) {
            return null;
        }
        count = fragment.resfragSource.getShareCount(fragment.user.id);
        // The offset is the number of shares already listed: with 24 shown it asks for up to 12
        // starting at 24.
        return fragment.resfragSource.getUserShares(fragment.user, fragment.resfrags.size(), PAGE);
    }

    @Override
    protected void onPostExecute(List<Resfrag> page) {
        fragment.loading = false;
        fragment.refreshGrid.onRefreshComplete();
        if (page == null) {
            return;
        }
        // Decided before duplicates are dropped, so a full page of 12 keeps hasMore true even if
        // some of it was already listed.
        fragment.hasMore = page.size() == PAGE;
        // Drops shares already in the list, compared by equals, so a page shifted by new uploads
        // adds no duplicates.
        page.removeAll(fragment.resfrags);
        fragment.resfrags.addAll(page);
        fragment.resfragCount = count;
        fragment.gridAdapter.notifyDataSetChanged();
        fragment.homeActivity.updateSharesCount(count);
    }
}
