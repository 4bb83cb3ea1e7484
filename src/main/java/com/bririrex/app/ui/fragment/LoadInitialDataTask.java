/*
 * Reads the kept category list from the object cache in the background. On the main thread the
 * first entry becomes the banner's topCategory and the rest become the section list, and then both
 * adapters are notified.
 */
package com.bririrex.app.ui.fragment;

import android.os.AsyncTask;

import com.bririrex.app.sdk.bz.paiyouq.model.ResfragCategory;
import com.bririrex.app.ui.util.CacheMgr;

import java.util.List;

/**
 * Shows the plaza as last kept (the banner first, then the sections), then refreshes it from
 * the server.
 */
class LoadInitialDataTask extends AsyncTask<Object, Object, List<ResfragCategory>> {

    final OnRoadFramgent fragment;

    LoadInitialDataTask(OnRoadFramgent fragment) {
        this.fragment = fragment;
    }

    @Override
    protected List<ResfragCategory> doInBackground(Object... params) {
        return CacheMgr.objCache.getList(OnRoadFramgent.CATE_OBJ, ResfragCategory.class);
    }

    @Override
    protected void onPostExecute(List<ResfragCategory> kept) {
        // An empty cache or a null first entry leaves the current data untouched; for example,
        // three kept entries give one banner and two sections.
        if (!kept.isEmpty() && kept.get(0) != null) {
            fragment.topCategory = kept.get(0);
            fragment.categories.clear();
            fragment.categories.addAll(kept.subList(1, kept.size()));
            fragment.flowAdapter.notifyDataSetChanged();
            fragment.listAdapter.notifyDataSetChanged();
        }
        // Called in every case, so the refresh state is entered even when nothing was kept.
        fragment.refreshListView.setRefreshing();
    }
}
