/*
 * Runs with one track event and acts only when it concerns the very track object this screen
 * shows.
 */
package com.bririrex.app.ui.activity;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.paiyouq.model.TrackOptResult;
import com.bririrex.app.ui.util.ToastUtils;

/**
 * The result of an operation on the shown track: a delete closes the screen, marking the
 * fragment deleted for the list it came from; a failure is told.
 */
class TracksChangedRunnable implements Runnable {

    final TraceDetailActivity activity;
    final Object event;

    TracksChangedRunnable(TraceDetailActivity activity, Object event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void run() {
        // Compares by identity, so a copy of the same track in another event is ignored.
        if (!(event instanceof TrackOptResult) || ((TrackOptResult) event).track != activity.track) {
            return;
        }
        if (((TrackOptResult) event).result == TrackOptResult.RESULT_DELETE_OK) {
            // Set before finish so the flag is already there when the screen closes.
            activity.resFrag.isDeleted = true;
            activity.finish();
        } else {
            // Any result other than RESULT_DELETE_OK counts as a failed delete.
            ToastUtils.show(R.string.track_delete_failed);
        }
    }
}
