package com.bririrex.app.sdk.bz.device.service;

import com.bririrex.app.sdk.bz.device.model.CameraDevice;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The dashcams the app knows.
 */
public class DeviceManager {

    private final List<CameraDevice> cameras = new CopyOnWriteArrayList<CameraDevice>();

    /** Every known camera: the list itself, so a camera added to it is known. */
    public Collection<CameraDevice> getCameras() {
        return cameras;
    }
}
