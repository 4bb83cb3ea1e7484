/*
 * AsyncTask that filters the activity's tracks on a worker thread and swaps the result into the
 * shown list on the UI thread.
 */
package com.bririrex.app.ui.activity;

import android.os.AsyncTask;
import android.view.View;

import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the tracks whose GPS log is on the phone, shows them, then starts the thumbnails.
 */
class LocalTracesLoadTask extends AsyncTask<Object, Object, List<Resfrag>> {

    final TracesActivity activity;

    LocalTracesLoadTask(TracesActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<Resfrag> doInBackground(Object... params) {
        List<Resfrag> local = new ArrayList<Resfrag>();
        for (Resfrag resfrag : activity.resFrags) {
            // Tracks that fail isDataOk are dropped from both resFrags and the shown list.
            if (resfrag.isDataOk()) {
                local.add(resfrag);
            }
        }
        return local;
    }

    @Override
    protected void onPostExecute(List<Resfrag> result) {
        activity.resFrags = result;
        // The shown list is refilled in place and the adapter is then notified, so it redraws with
        // only the kept tracks.
        activity.resFragList.clear();
        activity.resFragList.addAll(result);
        activity.adapter.notifyDataSetChanged();
        activity.loading.setVisibility(View.GONE);
        activity.createMapThumbs();
    }
}
