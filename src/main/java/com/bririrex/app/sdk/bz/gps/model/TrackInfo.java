/*
 * Describes a drive in progress; getFilePath joins the temp folder with fileName.
 */
package com.bririrex.app.sdk.bz.gps.model;

import com.bririrex.app.sdk.bz.storage.model.StoragePaths;

/**
 * A drive being recorded: its start, its length so far and the GPS log it is written to.
 */
public class TrackInfo {

    public long startTime;

    /** Milliseconds. */
    public long duration;

    /** GPS_yyyyMMddHHmmss_seconds.txt */
    public String fileName;

    /** The GPS fixes in the log. */
    public int pointCount;

    /** The log while it is recorded, in the temp folder. */
    public String getFilePath() {
        // The two are joined as they are, with nothing added between them, so fileName must be a
        // bare name.
        return StoragePaths.getTempDir() + fileName;
    }
}
