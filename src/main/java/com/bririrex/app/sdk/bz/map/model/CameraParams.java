/*
 * Derives a map's starting centre and zoom from one type number.
 */
package com.bririrex.app.sdk.bz.map.model;

import com.bririrex.app.sdk.bz.map.location.MapLocations;

/**
 * A map's starting camera: type 0 looks at one track from close by, type 1 at the whole country.
 */
public class CameraParams {

    public final VLatLng center;
    public final float zoom;

    protected CameraParams(int type) {
        center = MapLocations.DEFAULT_CENTER;
        // Only type 0 gets zoom 15; every other type, not just 1, gets 3.5. The centre is always
        // the default one.
        zoom = type == 0 ? 15f : 3.5f;
    }

    public static CameraParams of(int type) {
        return new CameraParams(type);
    }
}
