/*
 * Callbacks from DeviceManager, run on whatever thread made the device call; onDeviceUpdated
 * follows a session change or an identity read.
 */
package com.bririrex.app.sdk.bz.device;

import com.bririrex.app.sdk.bz.device.model.CameraDevice;

/**
 * Told when a device's state changes (joined, dropped, settings read).
 */
public interface DeviceStateListener {

    void onDeviceUpdated(CameraDevice device);

    void onDeviceRemoved(CameraDevice device);
}
