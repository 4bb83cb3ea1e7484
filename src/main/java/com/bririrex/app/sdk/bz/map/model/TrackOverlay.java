/*
 * Describes one marker for a track map. The point it stands for can be attached after
 * construction.
 */
package com.bririrex.app.sdk.bz.map.model;

import com.bririrex.app.sdk.bz.paiyouq.model.TrackPointData;

/**
 * A point marker to draw on a track map: its kind (PointOverlay), position, icon size and point.
 */
public class TrackOverlay {

    public final int type;
    public final VLatLng position;
    public final int width;
    public final int height;
    /**
     * The only mutable field; it stays null until bindData is called.
     */
    public TrackPointData data;

    public TrackOverlay(int type, VLatLng position, int width, int height) {
        this.type = type;
        this.position = position;
        this.width = width;
        this.height = height;
    }

    /**
     * Returns this, so a new overlay can be built and bound in one expression.
     */
    public TrackOverlay bindData(TrackPointData data) {
        this.data = data;
        return this;
    }
}
