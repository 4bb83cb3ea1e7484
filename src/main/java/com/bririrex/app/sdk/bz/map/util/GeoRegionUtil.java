/*
 * Decides whether a position needs a polygon test, and runs that test with the even-odd
 * ray-casting rule. needsBoundsCheck uses the geocoder's country and a fixed box; isInBounds takes
 * corner arrays such as those of the region classes.
 */
package com.bririrex.app.sdk.bz.map.util;

/**
 * Tells whether a position lies in the served country or inside a region polygon.
 */
public final class GeoRegionUtil {

    /** Outer box of mainland China. */
    private static final double CHINA_MIN_LAT = 3.8;
    private static final double CHINA_MAX_LAT = 53.6;
    private static final double CHINA_MIN_LNG = 73.5;
    private static final double CHINA_MAX_LNG = 135.1;

    private GeoRegionUtil() {
    }

    /**
     * False for a point that the geocoder placed in China and that lies in China's outer box;
     * such a point is served as it is. Any other point must first be found inside a region
     * polygon.
     */
    public static boolean needsBoundsCheck(double lat, double lng, String country) {
        // A null country matches neither name, so china is false.
        boolean china = "中国".equals(country) || "China".equalsIgnoreCase(country);
        boolean inBox = lat >= CHINA_MIN_LAT && lat <= CHINA_MAX_LAT
                && lng >= CHINA_MIN_LNG && lng <= CHINA_MAX_LNG;
        // A point outside the box, or with any other or null country, gives true. The box edges
        // themselves count as inside.
        return !(china && inBox);
    }

    /**
     * Point-in-polygon test (ray casting). The polygon's corners are (lats[i], lngs[i]).
     */
    public static boolean isInBounds(double lat, double lng, double[] lats, double[] lngs) {
        boolean inside = false;
        // With arrays of different lengths only the shorter one's corners are used; with no
        // corners the result is false.
        int n = Math.min(lats.length, lngs.length);
        // j trails i by one, so each pass tests the edge from corner j to corner i. The first pass
        // is the closing edge from the last corner back to the first.
        for (int i = 0, j = n - 1; i < n; j = i++) {
            // An edge counts when it spans the point's latitude and crosses east of the point.
            // Edges with both ends on one side are skipped, which also keeps level edges from
            // dividing by zero. For Macau's box and (22.15, 113.55), only the edge at 113.60
            // counts: one crossing, so the point is inside.
            if ((lats[i] > lat) != (lats[j] > lat)
                    && lng < (lngs[j] - lngs[i]) * (lat - lats[i]) / (lats[j] - lats[i]) + lngs[i]) {
                inside = !inside;
            }
        }
        return inside;
    }
}
