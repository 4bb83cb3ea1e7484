/*
 * Gets the stored tracks from trackManager in the background, stores them on the UI thread, then
 * starts the next loading step.
 */
package com.bririrex.app.ui.activity;

import android.os.AsyncTask;

import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;

import java.util.List;

/**
 * Reads the stored tracks, then hands over to LocalTracesLoadTask.
 */
class TracesLoadTask extends AsyncTask<Object, Object, List<Resfrag>> {

    final TracesActivity activity;

    TracesLoadTask(TracesActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<Resfrag> doInBackground(Object... params) {
        return activity.trackManager.getTracks();
    }

    @Override
    protected void onPostExecute(List<Resfrag> result) {
        activity.resFrags = result;
        // Called only after resFrags has been set, so the next step can read it.
        activity.loadLocalTracks();
    }
}
