/*
 * Asks the story manager for the banner section and the section list in the background and returns
 * them in one list, with the banner at index 0. On the UI thread it ends the pull-to-refresh, then
 * splits the list into topCategory and categories. It stamps the update time, preloads the
 * banner's pictures and refreshes both adapters. A null banner counts as failure and leaves the
 * shown data untouched.
 */
package com.bririrex.app.ui.fragment;

import android.os.AsyncTask;

import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.paiyouq.manager.StoryManager;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.bz.paiyouq.model.ResfragCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the plaza's banner and sections, shows them and fetches the banner's pictures ahead.
 * When the server cannot be reached the plaza keeps what it showed.
 */
class RefreshDataTask extends AsyncTask<Object, Object, List<ResfragCategory>> {

    final OnRoadFramgent fragment;

    RefreshDataTask(OnRoadFramgent fragment) {
        this.fragment = fragment;
    }

    /** The banner first, then the sections; null when the server cannot be reached. */
    @Override
    protected List<ResfragCategory> doInBackground(Object... params) {
        StoryManager stories = SdkManager.getInstance().resfragService.storyManager;
        ResfragCategory banner = stories.getBanner();
        // A null banner skips the section fetch as well.
        if (banner == null) {
            return null;
        }
        List<ResfragCategory> all = new ArrayList<ResfragCategory>();
        all.add(banner);
        all.addAll(stories.getCategories());
        return all;
    }

    @Override
    protected void onPostExecute(List<ResfragCategory> all) {
        // Ends the refresh animation whether or not data came back.
        fragment.refreshListView.onRefreshComplete();
        if (all == null) {
            return;
        }
        // Index 0 is always the banner as built in doInBackground; with no sections, the sublist
        // below is empty.
        fragment.topCategory = all.get(0);
        fragment.categories.clear();
        fragment.categories.addAll(all.subList(1, all.size()));
        // Set only on success, so it marks the last good load.
        fragment.lastUpdateTime = System.currentTimeMillis();
        List<Resfrag> banner = fragment.topCategory.topResFrag;
        fragment.preloadImages(banner, true);
        fragment.flowAdapter.notifyDataSetChanged();
        fragment.listAdapter.notifyDataSetChanged();
    }
}
