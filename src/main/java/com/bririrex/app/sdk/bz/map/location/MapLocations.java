/*
 * Gives maps one fixed fallback centre and hands it out in the LatLng type of either provider.
 */
package com.bririrex.app.sdk.bz.map.location;

import com.bririrex.app.sdk.bz.map.model.VLatLng;

/**
 * Where a map looks before it has anything to show.
 */
public class MapLocations {

    /** Beijing, GPS coordinates. */
    public static final VLatLng DEFAULT_CENTER = new VLatLng(39.9087, 116.3975, 0);

    public static com.google.android.gms.maps.model.LatLng getGoogleDefaultLatLng() {
        // Google gets the stored GPS numbers unchanged.
        return DEFAULT_CENTER.toGoogleLatLng();
    }

    public static com.baidu.mapapi.model.LatLng getBaiduDefaultLatLng() {
        // DEFAULT_CENTER has gpsType 0, so it goes through Baidu's converter first, and the two
        // results differ.
        return DEFAULT_CENTER.toBaiduLatLng();
    }
}
