/*
 * Plain stand-in for the Baidu Map SDK's com.baidu.mapapi.map.PolylineOptions (the SDK is not on Maven
 * Central): builds a line.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class PolylineOptions extends OverlayOptions {

    private List<LatLng> points;
    private int color;

    public PolylineOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    /**
     * Ignores the width here, unlike the Baidu SDK, which sets the line's width.
     */
    public PolylineOptions width(int width) {
        return this;
    }

    @Override
    Overlay createOverlay() {
        Polyline line = new Polyline();
        line.points = points;
        line.color = color;
        return line;
    }
}
