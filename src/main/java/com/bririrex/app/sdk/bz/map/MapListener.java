/*
 * The callback side of TrackMapController; each implementation forwards its provider's events here
 * once a listener is set.
 */
package com.bririrex.app.sdk.bz.map;

import android.graphics.Bitmap;

import com.bririrex.app.sdk.bz.map.model.VLatLng;

/**
 * What a map view reports.
 */
public interface MapListener {

    void onMapLoaded();

    /**
     * The centre's coordinate system follows the provider: the Baidu controller reports gpsType 1,
     * the Google one 0.
     */
    void onMapStatusChange(VLatLng center, float zoom);

    /**
     * The provider's marker; true when the click was handled.
     */
    boolean onMarkerClick(Object marker);

    /**
     * Null when the map has no size to draw.
     */
    void onSnapshotReady(Bitmap bitmap);
}
