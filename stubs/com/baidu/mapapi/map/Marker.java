/*
 * Plain stand-in for the Baidu Map SDK's com.baidu.mapapi.map.Marker (the SDK is not on Maven
 * Central): an icon at a position.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    LatLng position;
    BitmapDescriptor icon;

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
