/*
 * Runnable that passes a point and its real-time flag to the live player's map manager.
 */
package com.bririrex.app.ui.activity;

import com.bririrex.app.sdk.bz.gps.model.GpsPoint;

/**
 * Shows the place of the frame on screen.
 */
class LiveLocationTask implements Runnable {

    final LivePlayerActivity activity;

    final boolean realTime;

    final GpsPoint location;

    LiveLocationTask(LivePlayerActivity activity, boolean realTime, GpsPoint location) {
        this.activity = activity;
        this.realTime = realTime;
        this.location = location;
    }

    @Override
    public void run() {
        // Skipped once the activity is finishing, since the task is posted and can run after
        // closing has begun.
        if (!activity.finishing) {
            activity.mapManager.setLocation(location, realTime);
        }
    }
}
