package com.bririrex.app.sdk.bz.device.model;

import com.bririrex.app.sdk.bz.camera.model.DevicePushInfo;

/**
 * A dashcam known to the app.
 */
public class CameraDevice {

    /** The camera's Wi-Fi BSSID, its identity. */
    public String bssid;

    public String uuid;

    public String name;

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
}
