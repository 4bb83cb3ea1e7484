/*
 * In the background it asks storyManager for up to PAGE stories of view.category, starting at
 * offset fragList.size(). On the UI thread it appends only those not already in the list.
 */
package com.bririrex.app.ui.handlerview;

import android.os.AsyncTask;
import android.widget.Toast;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;

import java.util.List;

/**
 * Loads the category's next page after the stories shown; says so when there are no more.
 */
class LoadMoreTask extends AsyncTask<Object, Object, List<Resfrag>> {

    final OnRoadCategoryView view;

    LoadMoreTask(OnRoadCategoryView view) {
        this.view = view;
        // isRequesting is set here, before the task runs, and cleared in onPostExecute, so it
        // marks a request in flight.
        view.isRequesting = true;
    }

    @Override
    protected List<Resfrag> doInBackground(Object... params) {
        return view.storyManager.getStories(view.category, view.fragList.size(), RefreshTask.PAGE);
    }

    @Override
    protected void onPostExecute(List<Resfrag> stories) {
        view.isRequesting = false;
        // The pull indicator is stopped before any early return, so it never stays spinning.
        view.refreshListView.onRefreshComplete();
        // Stories already listed (matched by equals) are dropped so they are not shown twice; if
        // all 10 overlap, the page counts as empty and the no-more toast shows.
        stories.removeAll(view.fragList);
        if (stories.isEmpty()) {
            Toast.makeText(view.getActivity(), R.string.pull_to_refresh_no_more_label, Toast.LENGTH_SHORT).show();
            return;
        }
        view.fragList.addAll(stories);
        view.adapter.notifyDataSetChanged();
    }
}
