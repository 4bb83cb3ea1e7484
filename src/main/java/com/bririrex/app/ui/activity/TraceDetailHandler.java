/*
 * Each PLAY_STEP message moves currentSample one step through sampleIndices. The entries of
 * sampleIndices are indices into trackPoints and into the two charts. The owner is looked up on
 * every message and may be null, in which case the message is dropped. This handler does not
 * schedule the next step itself.
 */
package com.bririrex.app.ui.activity;

import android.os.Message;

import com.bririrex.app.sdk.handler.WeakHandler;

/**
 * Auto-play steps on the UI thread: each moves the car to the next sampled point and the charts'
 * indicators with it; after the last, the play ends and everything is reset.
 */
class TraceDetailHandler extends WeakHandler<TraceDetailActivity> {

    static final int PLAY_STEP = 1;

    TraceDetailHandler(TraceDetailActivity owner, TraceDetailActivity activity) {
        super(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        TraceDetailActivity activity = getOwner();
        // Steps arriving after autoPlaying was turned off are dropped, so a late message cannot
        // move the car.
        if (activity == null || msg.what != PLAY_STEP || !activity.autoPlaying) {
            return;
        }
        if (activity.currentSample < activity.sampleIndices.size()) {
            // Post-increment: the current sample is used, and the counter then points at the next
            // one.
            int index = activity.sampleIndices.get(activity.currentSample++);
            activity.moveCarMarker(activity.trackPoints.get(index));
            activity.speedView.setLineChartViewTranween(index);
            activity.elevationView.setLineChartViewTranween(index);
        } else {
            // Runs on the message after the last sample, e.g. with 3 samples the fourth message
            // ends the play.
            activity.currentSample = 0;
            activity.autoPlaying = false;
            activity.updateAutoPlayIcon();
            activity.stopAutoPlay();
            activity.moveCarMarker(null);
            activity.speedView.resetIndicator();
            activity.elevationView.resetIndicator();
        }
    }
}
