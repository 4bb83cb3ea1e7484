package com.bririrex.app.sdk.bz.device.model;

/**
 * A dashcam known to the app.
 */
public class CameraDevice {

    /** The camera's Wi-Fi BSSID, its identity. */
    public String bssid;

    /** The camera's name, for the user. */
    public String name;
}
