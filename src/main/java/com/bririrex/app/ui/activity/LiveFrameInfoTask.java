/*
 * Runnable that moves the map to a GPS point, in real-time mode when MapCameraParams counts the
 * track as real time.
 */
package com.bririrex.app.ui.activity;

import com.bririrex.app.sdk.bz.gps.model.GpsPoint;
import com.bririrex.app.sdk.bz.gps.model.TrackInfo;
import com.bririrex.app.sdk.bz.map.model.MapCameraParams;

/**
 * Shows the place of a frame of the given track.
 */
class LiveFrameInfoTask implements Runnable {

    final LivePlayerActivity activity;

    final Object location;

    final TrackInfo track;

    LiveFrameInfoTask(LivePlayerActivity activity, Object location, TrackInfo track) {
        this.activity = activity;
        this.location = location;
        this.track = track;
    }

    @Override
    public void run() {
        // location is held as Object and cast here, so it must be a GpsPoint or the cast throws.
        activity.mapManager.setLocation((GpsPoint) location, MapCameraParams.isRealTime(track));
    }
}
