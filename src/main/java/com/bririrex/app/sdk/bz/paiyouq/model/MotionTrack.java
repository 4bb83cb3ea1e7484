package com.bririrex.app.sdk.bz.paiyouq.model;

/**
 * A recorded drive.
 */
public class MotionTrack {

    public long createTime;

    /**
     * Seconds.
     */
    public long totalTime;

    /**
     * Metres.
     */
    public int totalMileage;

    /**
     * Metres per hour.
     */
    public int peakSpeed;

    /**
     * Metres per hour.
     */
    public int avgSpeed;

    public double topElevation;

    public double averageElevation;

    public double addElevation;

    /**
     * "sum/count" of the valid elevations, so two tracks' averages can be merged.
     */
    public String totalElevationStr = "0/0";

    /**
     * "ddmm.mmmmm////dddmm.mmmmm".
     */
    public String startPos;

    public String endPos;

    public String gpsDataPath;

    public String devBssid;

    public String thumbUrl;

    public boolean isDone;

    public MotionTrack() {
    }
}
