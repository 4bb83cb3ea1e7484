/*
 * Turns DeviceManager's device updates into reachable/unreachable events for its own listeners. It
 * registers itself in the constructor, so it hears changes from then on. Each update or removal is
 * forwarded at once to every listener.
 */
package com.bririrex.app.sdk.bz.net;

import com.bririrex.app.sdk.bz.device.DeviceStateListener;
import com.bririrex.app.sdk.bz.device.model.CameraDevice;
import com.bririrex.app.sdk.bz.device.service.DeviceManager;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The phone's links to the devices: a device is reachable while its session is up. Listeners
 * hear each change of a device (state 0 reachable, 1 not).
 */
public class NetManager implements DeviceStateListener {

    /**
     * Copy-on-write: notifyState walks a snapshot, so a listener may add or remove listeners
     * during a callback. Adding the same listener twice keeps one entry.
     */
    private final Set<NetStateListener> listeners = new CopyOnWriteArraySet<NetStateListener>();

    public NetManager(DeviceManager deviceManager) {
        deviceManager.addStateListener(this);
    }

    /** A null listener is ignored. */
    public void addListener(NetStateListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(NetStateListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public boolean isConnected(CameraDevice device) {
        // Only the device's connected flag is read; a null device counts as not connected.
        return device != null && device.connected;
    }

    @Override
    public void onDeviceUpdated(CameraDevice device) {
        // Every update is sent, even when the state has not changed.
        notifyState(device, isConnected(device) ? 0 : 1);
    }

    @Override
    public void onDeviceRemoved(CameraDevice device) {
        // A removed device is always reported as state 1, whatever its connected flag.
        notifyState(device, 1);
    }

    private void notifyState(CameraDevice device, int state) {
        for (NetStateListener listener : listeners) {
            listener.onNetStateChanged(device, state);
        }
    }
}
