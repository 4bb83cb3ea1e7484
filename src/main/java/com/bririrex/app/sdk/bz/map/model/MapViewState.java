/*
 * Holds an unchangeable snapshot of a map view's camera. It is built only through create and read
 * through getters, with no setters.
 */
package com.bririrex.app.sdk.bz.map.model;

/**
 * Where a map view looks: zoom, tilt (overlook), rotation and centre.
 */
public class MapViewState {

    private final float zoom;
    private final float overlook;
    private final float rotate;
    /**
     * Kept as given and not checked for null.
     */
    private final AddressRequest center;

    private MapViewState(float zoom, float overlook, float rotate, AddressRequest center) {
        this.zoom = zoom;
        this.overlook = overlook;
        this.rotate = rotate;
        this.center = center;
    }

    /**
     * Values are taken as they are, with no range checks on zoom, tilt or rotation.
     */
    public static MapViewState create(float zoom, float overlook, float rotate, AddressRequest center) {
        return new MapViewState(zoom, overlook, rotate, center);
    }

    public float getZoom() {
        return zoom;
    }

    public float getOverlook() {
        return overlook;
    }

    public float getRotate() {
        return rotate;
    }

    public AddressRequest getCenter() {
        return center;
    }
}
