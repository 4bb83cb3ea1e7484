/*
 * Builds one list of every camera the device manager knows, with a sub camera placed right after
 * its main camera. It also decides whether a camera can stream now, from its connection and its
 * main device's busy state.
 */
package com.bririrex.app.ui.fragment;

import com.bririrex.app.sdk.bz.device.model.CameraDevice;
import com.bririrex.app.sdk.bz.device.service.DeviceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The cameras of the known devices, and which of them can show a preview now.
 */
class CamerasHelper {

    private final DeviceManager deviceManager;

    CamerasHelper(DeviceManager deviceManager) {
        this.deviceManager = deviceManager;
    }

    /** Each device's main camera, then its other camera. */
    List<CameraDevice> getCameras() {
        // Example: device A with a sub camera and device B without one give [A, A's sub, B].
        List<CameraDevice> cameras = new ArrayList<CameraDevice>();
        for (CameraDevice device : deviceManager.getCameras()) {
            cameras.add(device);
            if (device.hasSubDevice()) {
                cameras.add(device.getSubDevice());
            }
        }
        return cameras;
    }

    /** Joined, and its device not busy (formatting stops the picture). */
    boolean isPlayable(CameraDevice camera) {
        // busyStatus is read from the main device, so a sub camera counts as busy whenever its
        // main device is; any nonzero value blocks play.
        return camera.connected && camera.getMainDevice().busyStatus == 0;
    }
}
