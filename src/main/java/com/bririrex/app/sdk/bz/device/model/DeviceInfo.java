/*
 * Plain holder filled by DeviceManager; a sub camera gets its own name with the parent's model and
 * version.
 */
package com.bririrex.app.sdk.bz.device.model;

/**
 * A camera's name, model and version as read from the device.
 */
public class DeviceInfo {

    public String name;

    public String model;

    public String version;

    public DeviceInfo(String name, String model, String version) {
        this.name = name;
        this.model = model;
        this.version = version;
    }
}
