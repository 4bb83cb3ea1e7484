/*
 * Holds a position with its coordinate system and turns it into a Baidu or Google LatLng. The
 * position can be built from decimal degrees or from NMEA text.
 */
package com.bririrex.app.sdk.bz.map.model;

import com.baidu.mapapi.model.LatLng;
import com.bririrex.app.sdk.bz.gps.model.GpsPoint;

/**
 * A position in decimal degrees with its coordinate system (gpsType 0: GPS/WGS-84).
 */
public class AddressRequest {

    public double latitude;
    public double longitude;
    public int gpsType;

    public AddressRequest(double latitude, double longitude, int gpsType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.gpsType = gpsType;
    }

    /**
     * From NMEA text: latitude ddmm.mmmm and longitude dddmm.mmmm, a leading "-" for south or
     * west.
     */
    public AddressRequest(String latitude, String longitude, int gpsType) {
        // Every "-" is stripped before parsing, and only a leading one sets the sign to -1;
        // "-3150.5000" is parsed as "3150.5000" with sign -1. A null string throws
        // NullPointerException.
        this(GpsPoint.parseLatitude(latitude.replace("-", ""), latitude.startsWith("-") ? -1 : 1),
                GpsPoint.parseLongitude(longitude.replace("-", ""), longitude.startsWith("-") ? -1 : 1),
                gpsType);
    }

    public LatLng toBaiduLatLng() {
        // The numbers are copied with no conversion by gpsType, unlike VLatLng.toBaiduLatLng.
        return new LatLng(latitude, longitude);
    }

    public com.google.android.gms.maps.model.LatLng toGoogleLatLng() {
        return new com.google.android.gms.maps.model.LatLng(latitude, longitude);
    }
}
