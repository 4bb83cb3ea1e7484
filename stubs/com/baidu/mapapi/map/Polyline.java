/*
 * Plain stand-in for the Baidu Map SDK's com.baidu.mapapi.map.Polyline (the SDK is not on Maven
 * Central): a line through positions.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polyline extends Overlay {

    List<LatLng> points;
    int color;

    public List<LatLng> getPoints() {
        return points;
    }
}
