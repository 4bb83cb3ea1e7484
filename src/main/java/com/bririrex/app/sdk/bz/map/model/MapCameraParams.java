package com.bririrex.app.sdk.bz.map.model;

/**
 * The starting camera, as the thumbnail view asks for it.
 */
public class MapCameraParams extends CameraParams {

    private MapCameraParams(int type) {
        super(type);
    }

    public static MapCameraParams create(int type) {
        return new MapCameraParams(type);
    }
}
