/*
 * Numbers the kinds of point marker from 0 to 4; TrackOverlay.type holds one of them.
 */
package com.bririrex.app.sdk.bz.map.model;

/**
 * Marker kinds of the points drawn on a track map.
 */
public class PointOverlay {

    public static final int TYPE_ACCELERATION = 0;
    public static final int TYPE_BRAKES = 1;
    public static final int TYPE_TURN = 2;
    public static final int TYPE_PROPERTY = 3;
    public static final int TYPE_IMAGE = 4;
}
