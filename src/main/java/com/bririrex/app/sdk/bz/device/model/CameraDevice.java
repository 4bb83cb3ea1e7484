package com.bririrex.app.sdk.bz.device.model;

import com.bririrex.app.sdk.bz.camera.model.DevicePushInfo;

/**
 * A dashcam known to the app, or one camera of it: a device with two cameras has the second as
 * its sub device, whose parent is the device.
 */
public class CameraDevice {

    public String uuid;

    /** The camera's Wi-Fi BSSID, its identity. */
    public String bssid;

    /** Firmware version. */
    public String version;

    /** The product model name. */
    public String model;

    /** Product type. */
    public int type;

    /** Running time reported by the camera. */
    public long runTime;

    public String macAddr;

    /** Serial number. */
    public String orderNum;

    /** When the camera passed its factory test (ms). */
    public long testDate;

    /** The camera in use (reported to the server). */
    public boolean active;

    public DevicePushInfo pushInfo = new DevicePushInfo();

    public String ssid;

    public String name;

    /** The device's password (also its Wi-Fi password), sent with every command. */
    public String password;

    /** A session with the device is up: its password was taken. */
    public boolean connected;

    /** 0 for the standard device, 1 for the other firmware family. */
    public int devType;

    /** 1 while the device is busy (formatting its card). */
    public int busyStatus;

    /** The device reports card statistics (capacity, health, alerts). */
    public boolean storageStatisSupported;

    public DeviceInfo deviceInfo;

    public final DeviceConfig config = new DeviceConfig();

    public final DeviceStorageInfo storageInfo = new DeviceStorageInfo();

    CameraDevice parentDev;

    CameraDevice subDevice;

    public CameraDevice() {
    }

    /** A sub camera of parent, named name. */
    public CameraDevice(CameraDevice parent, String name) {
        parentDev = parent;
        uuid = parent.uuid + "-" + name;
        bssid = parent.bssid;
        ssid = parent.ssid;
        this.name = name;
        parent.subDevice = this;
    }

    public boolean hasParentDev() {
        return parentDev != null;
    }

    public CameraDevice getParentDev() {
        return parentDev;
    }

    public CameraDevice getSubDevice() {
        return subDevice;
    }

    /** The phone is joined with the device: its session is up. */
    public boolean isAssociated() {
        return connected;
    }
}
