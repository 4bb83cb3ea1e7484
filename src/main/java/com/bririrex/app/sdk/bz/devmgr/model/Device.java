package com.bririrex.app.sdk.bz.devmgr.model;

/**
 * A device the device manager keeps (the dashcam cameras are its kind).
 */
public abstract class Device {
}
