package com.bririrex.app.sdk.bz.config.model;

/**
 * The app's own settings for its devices, kept in the "vconfig" table.
 */
public class AppSettings {

    /** The phone-side automatic switch of the device settings page. */
    public boolean autoEnabled;

    /** The phone space, in MB, kept for downloads from the device. */
    public long needSpace = 1024;

    /** The camera is locked: the app does not switch to another camera by itself. */
    public boolean cameraLock;

    /** The phone's card may be used for downloads. */
    public boolean sdcardEnabled = true;
}
