/*
 * Gives a polygon's corners as parallel arrays, index i of both being one corner, for
 * GeoRegionUtil.isInBounds.
 */
package com.bririrex.app.sdk.bz.map.region;

/**
 * Taiwan, as a coarse polygon (corners in order).
 */
public final class TaiwanBounds {

    public static final double[] latitudes = {25.35, 24.00, 21.87, 22.90, 25.00};
    public static final double[] longitudes = {121.60, 121.90, 120.85, 120.05, 121.00};

    private TaiwanBounds() {
    }
}
