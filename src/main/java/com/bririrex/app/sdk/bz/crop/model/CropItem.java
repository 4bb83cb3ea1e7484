/*
 * One span of a camera's recording; the camera index and both times form the clip URL that
 * CropManager downloads.
 */
package com.bririrex.app.sdk.bz.crop.model;

import com.bririrex.app.sdk.bz.device.model.CameraDevice;

/**
 * One cut: a span of a camera's recording, in device seconds.
 */
public abstract class CropItem {

    public CameraDevice device;

    public long startTime;

    public long endTime;

    /** The file the clip goes to. */
    public abstract String getOutputPath();
}
