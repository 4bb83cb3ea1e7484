/*
 * Receives NetManager's per-device link changes, with the device and its state.
 */
package com.bririrex.app.sdk.bz.net;

import com.bririrex.app.sdk.bz.device.model.CameraDevice;

/**
 * Told when the phone's link to a device comes (state 0) or goes (any other state).
 */
public interface NetStateListener {

    void onNetStateChanged(CameraDevice device, int state);
}
