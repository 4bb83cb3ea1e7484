/*
 * Wraps a Baidu or Google marker behind one type. Visibility and position calls are forwarded to
 * whichever marker it holds.
 */
package com.bririrex.app.sdk.bz.map.model;

/**
 * A marker of either map provider.
 */
public class VMarker {

    private final Object marker;

    public VMarker(Object marker) {
        this.marker = marker;
    }

    public void setVisible(boolean visible) {
        // Anything that is not a Baidu marker is cast to a Google marker. Any other object throws
        // ClassCastException, and null throws NullPointerException.
        if (marker instanceof com.baidu.mapapi.map.Marker) {
            ((com.baidu.mapapi.map.Marker) marker).setVisible(visible);
        } else {
            ((com.google.android.gms.maps.model.Marker) marker).setVisible(visible);
        }
    }

    public boolean isVisible() {
        if (marker instanceof com.baidu.mapapi.map.Marker) {
            return ((com.baidu.mapapi.map.Marker) marker).isVisible();
        }
        return ((com.google.android.gms.maps.model.Marker) marker).isVisible();
    }

    public void setPosition(VLatLng position) {
        if (marker instanceof com.baidu.mapapi.map.Marker) {
            ((com.baidu.mapapi.map.Marker) marker).setPosition(position.toBaiduLatLng());
        } else {
            ((com.google.android.gms.maps.model.Marker) marker).setPosition(position.toGoogleLatLng());
        }
    }
}
