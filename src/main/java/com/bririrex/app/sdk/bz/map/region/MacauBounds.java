/*
 * Gives a box's corners as parallel arrays in the form GeoRegionUtil.isInBounds takes.
 */
package com.bririrex.app.sdk.bz.map.region;

/**
 * Macau, as a coarse polygon (corners in order).
 */
public final class MacauBounds {

    /**
     * The four corners span 22.11 to 22.22 north and 113.52 to 113.60 east.
     */
    public static final double[] latitudes = {22.22, 22.22, 22.11, 22.11};
    public static final double[] longitudes = {113.52, 113.60, 113.60, 113.52};

    private MacauBounds() {
    }
}
