/*
 * Gives a polygon's corners as two parallel arrays, with latitudes[i] and longitudes[i] as one
 * corner, in the form GeoRegionUtil.isInBounds takes.
 */
package com.bririrex.app.sdk.bz.map.region;

/**
 * Hong Kong, as a coarse polygon (corners in order).
 */
public final class HongKongBounds {

    public static final double[] latitudes = {22.56, 22.52, 22.20, 22.15, 22.20, 22.42};
    public static final double[] longitudes = {114.05, 114.44, 114.40, 114.00, 113.83, 113.90};

    /**
     * Private, so the class is never instantiated.
     */
    private HongKongBounds() {
    }
}
