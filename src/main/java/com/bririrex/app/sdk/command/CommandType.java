/*
 * Wire names of the dashcam commands. CommandSender sends name() as "cmd", so renaming or
 * respelling a constant changes the string the device receives.
 */
package com.bririrex.app.sdk.command;

/**
 * The commands the app sends to the dashcam; the name goes out as the command.
 */
public enum CommandType {
    /** Checks the password. */
    LOGIN,
    /** Name, model, version, SSID and cameras. */
    DEVICE_INFO,
    CONFIG_GET,
    /** Writes the config fields given. */
    CONFIG_SET,
    /** Puts the device's Wi-Fi back to its factory name and password; the link drops. */
    WIFI_RESET,
    STORAGE_GET,
    /** Formats one partition, or the whole card for partition -1. */
    STORAGE_FORMAT,
    /** Starts the preview stream; answers its address and size. */
    PREVIEW_START,
    /** The recorded region: px, py, w, h in 0..10000 of the picture. */
    VIDEO_RECORD_SETCLIPREGION,
    /** Keeps the session alive; answers the camera's GPS fix. */
    HEARTBEAT,
    /** The recorded spans: segments of start, end (device seconds) and the file splits. */
    RECORD_LIST,
    /** The thumbnails of a camera's recording: time and address of each. */
    THUMB_LIST
}
