/*
 * Computes the latitude/longitude box around a list of points and the box's centre. It also finds
 * the largest zoom at which a box fits a view of given pixel size.
 */
package com.bririrex.app.sdk.bz.map.model;

import java.io.Serializable;
import java.util.List;

/**
 * The box around a route.
 */
public class TrackBounds implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 19f;
    /** Map tiles are 256 pixels wide at zoom 0. */
    private static final double TILE = 256;

    /**
     * Values are in degrees. Min and max give south ≤ north and west ≤ east, so a route that
     * crosses the 180° meridian gets a box spanning the other way round the world.
     */
    public double south, west, north, east;
    public int gpsType;

    /**
     * points must not be empty.
     */
    public TrackBounds(List<VLatLng> points) {
        VLatLng first = points.get(0);
        south = north = first.latitude;
        west = east = first.longitude;
        // The box takes the first point's gpsType; the other points' types are not compared.
        gpsType = first.gpsType;
        for (VLatLng p : points) {
            south = Math.min(south, p.latitude);
            north = Math.max(north, p.latitude);
            west = Math.min(west, p.longitude);
            east = Math.max(east, p.longitude);
        }
    }

    public VLatLng center() {
        // This is the midpoint of the degree ranges, not of the mercator projection.
        return new VLatLng((south + north) / 2, (west + east) / 2, gpsType);
    }

    /**
     * The largest web-mercator zoom at which bounds fit in a width x height pixel view, with a
     * fifth of the view left as margin; between 3 and 19.
     */
    public float zoomLevel(int width, int height, TrackBounds bounds) {
        // Only the bounds argument is read here, not this object's own fields.
        double lngFraction = (bounds.east - bounds.west) / 360;
        double latFraction = (mercator(bounds.north) - mercator(bounds.south)) / (2 * Math.PI);
        // For width 1080 and a 0.1° longitude span: 1080 × 0.8 / 256 / (0.1 / 360) = 12150, and
        // log2 gives about 13.57.
        double zoomX = Math.log(width * 0.8 / TILE / lngFraction) / Math.log(2);
        double zoomY = Math.log(height * 0.8 / TILE / latFraction) / Math.log(2);
        double zoom = Math.min(zoomX, zoomY);
        // A zero width over a zero span gives 0/0, which is NaN. A zero span with a positive size
        // gives infinity instead, which the clamp below turns into 19.
        if (Double.isNaN(zoom)) {
            zoom = MIN_ZOOM;
        }
        return (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    private static double mercator(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        // Mercator y in radians is ln((1 + sin φ) / (1 − sin φ)) / 2; divided by 2π it gives the
        // share of the map's height.
        return Math.log((1 + sin) / (1 - sin)) / 2;
    }
}
