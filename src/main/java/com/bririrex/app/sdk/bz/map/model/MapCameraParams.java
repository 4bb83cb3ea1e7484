/*
 * Gives the thumbnail view its starting camera and tells whether a track is still being recorded.
 */
package com.bririrex.app.sdk.bz.map.model;

import com.bririrex.app.sdk.bz.gps.model.TrackInfo;

/**
 * The starting camera, as the thumbnail view asks for it.
 */
public class MapCameraParams extends CameraParams {

    private MapCameraParams(int type) {
        super(type);
    }

    public static MapCameraParams create(int type) {
        return new MapCameraParams(type);
    }

    /** The track is the drive going on now: its last fix is at most 10 s old. */
    public static boolean isRealTime(TrackInfo track) {
        // The track ends at startTime + duration in ms. An end 8000 ms ago gives true, 12000 ms
        // ago gives false, and an end in the future also gives true.
        return track != null && System.currentTimeMillis() - (track.startTime + track.duration) <= 10000;
    }
}
