/*
 * Pairs an overlay with its 1-based number; both fields are final, so the pair never changes.
 */
package com.bririrex.app.sdk.bz.map.model;

/**
 * What a point marker stands for: its overlay and its number among the markers of its type,
 * counted from 1.
 */
public class MarkerData {

    public final TrackOverlay overlay;
    public final int index;

    public MarkerData(TrackOverlay overlay, int index) {
        this.overlay = overlay;
        this.index = index;
    }
}
