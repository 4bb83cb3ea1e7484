/*
 * Plain stand-in for Google Maps' com.google.android.gms.maps.model.CameraPosition (play-services-maps is not
 * served here): the camera: centre and zoom.
 */
package com.google.android.gms.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    /**
     * Has no tilt or bearing, unlike the real CameraPosition.
     */
    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
