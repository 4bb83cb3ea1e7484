/*
 * Plain stand-in for Google Maps' com.google.android.gms.maps.model.PolylineOptions (play-services-maps is not
 * served here): builds a line.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {

    final List<LatLng> points = new ArrayList<LatLng>();
    int color;

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    /**
     * Ignores the width, unlike the real options, which keep it for drawing.
     */
    public PolylineOptions width(float width) {
        return this;
    }
}
