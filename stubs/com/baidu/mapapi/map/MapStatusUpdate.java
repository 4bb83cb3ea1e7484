/*
 * Plain stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapStatusUpdate (the SDK is not on Maven
 * Central): a camera change; a null centre keeps the current one.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {

    final LatLng target;
    final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    MapStatus apply(MapStatus status) {
        return new MapStatus(target != null ? target : status.target, zoom);
    }
}
