/*
 * A mutable GPS level, updated in place and sent with level events.
 */
package com.bririrex.app.sdk.bz.track.model;

/**
 * The GPS signal of a track: 0 none, 1 weak, 2 strong, 3 unknown.
 */
public class GpsLevel {

    public int level;

    public GpsLevel(int level) {
        this.level = level;
    }
}
