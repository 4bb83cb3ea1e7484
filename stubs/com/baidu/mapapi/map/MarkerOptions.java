/*
 * Plain stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MarkerOptions (the SDK is not on Maven
 * Central): builds a marker.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {

    private LatLng position;
    private BitmapDescriptor icon;
    private boolean visible = true;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /**
     * Ignores x and y here, unlike the Baidu SDK, where they set the icon's anchor point.
     */
    public MarkerOptions anchor(float x, float y) {
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    @Override
    Overlay createOverlay() {
        Marker marker = new Marker();
        marker.position = position;
        marker.icon = icon;
        marker.visible = visible;
        return marker;
    }
}
