/*
 * In the background it picks the stories: view.initialList when it is non-empty, else the list
 * cached under cacheKey. On the UI thread it then replaces fragList, redraws, marks readyState
 * ready and lets an empty view fetch from the server.
 */
package com.bririrex.app.ui.handlerview;

import android.os.AsyncTask;

import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.ui.util.CacheMgr;

import java.util.List;

/**
 * Fills the view with the stories it was given, else those kept under its cache key, and makes
 * it ready; an empty view then loads from the server.
 */
class InitDataTask extends AsyncTask<Object, Object, List<Resfrag>> {

    final OnRoadCategoryView view;

    InitDataTask(OnRoadCategoryView view) {
        this.view = view;
    }

    @Override
    protected List<Resfrag> doInBackground(Object... params) {
        return view.initialList.isEmpty() ? CacheMgr.objCache.getList(view.cacheKey, Resfrag.class)
                : view.initialList;
    }

    @Override
    protected void onPostExecute(List<Resfrag> stories) {
        view.fragList.clear();
        view.fragList.addAll(stories);
        view.adapter.notifyDataSetChanged();
        // setReady runs the pulls queued before this point, so it comes after fragList is filled
        // and those pulls see the loaded stories.
        view.readyState.setReady();
        // This comes last so that a server fetch starts only when neither initialList nor the
        // cache had stories.
        view.refreshIfEmpty();
    }
}
