/*
 * Plain stand-in for Google Maps' com.google.android.gms.maps.model.Polyline (play-services-maps is not
 * served here): a line through positions.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {

    private final List<LatLng> points;
    private final List<Polyline> owner;

    /** owner: the map's lines, which remove() takes it out of. */
    public Polyline(PolylineOptions options, List<Polyline> owner) {
        // Keeps only the points and drops the options' colour, unlike the real line.
        points = options.points;
        this.owner = owner;
    }

    public void remove() {
        owner.remove(this);
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
