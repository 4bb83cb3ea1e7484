/*
 * Inflates a grid with an empty view, then, if a user was set before the view is built, loads that
 * user's collected stories in the background and refills the list on the main thread. Without a
 * user the grid stays empty and the empty view shows.
 */
package com.bririrex.app.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.utils.TaskRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of the stories a user collected, last collected first.
 */
public class CollectionFragment extends Fragment {

    /** How many are shown. */
    static final int MAX = 60;

    /**
     * Must be set through setUser before onCreateView runs; setting it later does not load
     * anything into an already built view.
     */
    User user;
    final List<Resfrag> collections = new ArrayList<Resfrag>();
    StoryGridAdapter adapter;

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collection, container, false);
        GridView grid = (GridView) view.findViewById(R.id.collection_grid);
        grid.setEmptyView(view.findViewById(R.id.collection_empty));
        adapter = new StoryGridAdapter(collections);
        grid.setAdapter(adapter);
        if (user != null) {
            TaskRunner.execute(new AsyncTask<Object, Object, List<Resfrag>>() {
                @Override
                protected List<Resfrag> doInBackground(Object... params) {
                    // Runs off the main thread; 0 and MAX are the range arguments, so at most MAX
                    // stories are asked for.
                    return SdkManager.getInstance().resfragService.getCollections(user, 0, MAX);
                }

                @Override
                protected void onPostExecute(List<Resfrag> stories) {
                    // Clearing first makes each load replace the list instead of appending to it.
                    collections.clear();
                    collections.addAll(stories);
                    adapter.notifyDataSetChanged();
                }
            });
        }
        return view;
    }
}
