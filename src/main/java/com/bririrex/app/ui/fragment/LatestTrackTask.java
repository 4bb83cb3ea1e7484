/*
 * Loads the latest track in the background and shows the drive score panel with it, hiding the
 * panel when there is none.
 */
package com.bririrex.app.ui.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;

class LatestTrackTask extends AsyncTask<Object, Object, Resfrag> {

    final MineFragment fragment;

    LatestTrackTask(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Resfrag doInBackground(Object... params) {
        return loadLatestTrack(params);
    }

    @Override
    protected void onPostExecute(Resfrag result) {
        showLatestTrack(result);
    }

    protected Resfrag loadLatestTrack(Object... args) {
        return fragment.paiyouqManager.getLatestTrack();
    }

    protected void showLatestTrack(Resfrag result) {
        // A result without a track also hides the panel, so setData only receives results whose
        // track is set.
        if (result != null && (result.track != null)) {
            fragment.driveScoreLayout.setVisibility(View.VISIBLE);
            fragment.driveScoreLayout.setData(result);
        } else {
            fragment.driveScoreLayout.setVisibility(View.GONE);
        }
    }
}
