/*
 * Plain stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapStatus (the SDK is not on Maven
 * Central): the camera: centre and zoom.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {

    public final LatLng target;
    public final float zoom;

    public MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
