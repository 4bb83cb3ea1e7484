/*
 * In the background it fetches the first PAGE stories (offset 0) of view.category. On the UI
 * thread a non-empty result replaces fragList whole and reports its size to refreshNewstListener,
 * when one is set.
 */
package com.bririrex.app.ui.handlerview;

import android.os.AsyncTask;

import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;

import java.util.List;

/**
 * Reloads the category's first page from the server; when the server cannot be reached the
 * view keeps what it showed.
 */
class RefreshTask extends AsyncTask<Object, Object, List<Resfrag>> {

    /** Stories a page. */
    static final int PAGE = 10;

    final OnRoadCategoryView view;

    RefreshTask(OnRoadCategoryView view) {
        this.view = view;
        view.isRequesting = true;
    }

    @Override
    protected List<Resfrag> doInBackground(Object... params) {
        return view.storyManager.getStories(view.category, 0, PAGE);
    }

    @Override
    protected void onPostExecute(List<Resfrag> stories) {
        // isRequesting, set in the constructor, is cleared first so that a later pull can start.
        view.isRequesting = false;
        view.refreshListView.onRefreshComplete();
        // An empty page leaves fragList and the listener untouched; only the pull indicator stops.
        if (stories.isEmpty()) {
            return;
        }
        view.fragList.clear();
        view.fragList.addAll(stories);
        view.adapter.notifyDataSetChanged();
        if (view.refreshNewstListener != null) {
            view.refreshNewstListener.onRefreshNewst(stories.size());
        }
    }
}
