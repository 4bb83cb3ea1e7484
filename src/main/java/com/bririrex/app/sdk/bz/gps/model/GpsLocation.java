/*
 * Holds one position as NMEA-style text plus a time, and checks the text numerically.
 */
package com.bririrex.app.sdk.bz.gps.model;

/**
 * A position as NMEA text: latitude ddmm.mmmm, longitude dddmm.mmmm, a leading "-" for south or
 * west; time in milliseconds.
 */
public class GpsLocation {

    public String latitude;
    public String longitude;
    public long time;

    public GpsLocation(String latitude, String longitude, long time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
    }

    /** Both coordinates are numbers and not both 0. */
    public boolean isValid() {
        try {
            // A null or non-numeric latitude throws inside parseDouble and ends as false; "0" and
            // "0.0" together also give false.
            return Double.parseDouble(latitude) != 0 || Double.parseDouble(longitude) != 0;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
