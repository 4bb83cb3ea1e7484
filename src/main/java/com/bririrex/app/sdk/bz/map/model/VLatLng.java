/*
 * Keeps a position together with its coordinate system and converts it for either map provider.
 */
package com.bririrex.app.sdk.bz.map.model;

import com.baidu.mapapi.utils.CoordinateConverter;

import java.io.Serializable;

/**
 * A position with its coordinate system: gpsType 0 is GPS (WGS-84), 1 is Baidu (BD-09).
 */
public class VLatLng implements Serializable {

    private static final long serialVersionUID = 1L;

    public double latitude;
    public double longitude;
    public int gpsType;

    /**
     * Leaves every field zero, so such a point lies at 0,0 and counts as GPS (gpsType 0).
     */
    public VLatLng() {
    }

    public VLatLng(double latitude, double longitude, int gpsType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.gpsType = gpsType;
    }

    /**
     * GPS positions are converted to BD-09 for Baidu's map.
     */
    public com.baidu.mapapi.model.LatLng toBaiduLatLng() {
        com.baidu.mapapi.model.LatLng latLng = new com.baidu.mapapi.model.LatLng(latitude, longitude);
        // Only gpsType 0 is converted. Type 1 and any other value go to Baidu unchanged.
        if (gpsType == 0) {
            latLng = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(latLng).convert();
        }
        return latLng;
    }

    public com.google.android.gms.maps.model.LatLng toGoogleLatLng() {
        // There is no conversion for any gpsType; Google gets the numbers as stored.
        return new com.google.android.gms.maps.model.LatLng(latitude, longitude);
    }
}
