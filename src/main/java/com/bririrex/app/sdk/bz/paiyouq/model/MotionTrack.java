/*
 * Holds the stored summary of one recorded drive: its times, distance, speeds, elevation, start
 * and end positions, the path of its GPS log, its thumbnail and its stored points. Its predicates
 * classify the drive from these fields alone: whether the elevation is usable, whether the log is
 * remote, and whether a route was recorded. getBestPropertyData scans trackPointDatas, so that
 * list must be filled first; TrackManager loads it from the point store when it builds a fragment.
 */
package com.bririrex.app.sdk.bz.paiyouq.model;

import com.bririrex.app.sdk.bz.gps.model.GpsPoint;
import com.bririrex.app.sdk.bz.map.model.TrackBounds;
import com.bririrex.app.sdk.bz.paiyouq.model.TrackPointData.CarPropertyData;
import com.bririrex.app.sdk.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A recorded drive.
 */
public class MotionTrack implements Serializable {

    private static final long serialVersionUID = 1L;

    /** startPos and endPos of a drive with no GPS fix. */
    private static final String NO_POSITION = "0000.00000////00000.00000";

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

    /** The thumbnail's average colour ("#rrggbb"), shown while it loads. */
    public String averageColor;

    public boolean isDone;

    /** Its stored points: start, end, events, first and last fix. */
    public List<TrackPointData> trackPointDatas = new ArrayList<TrackPointData>();

    /** The box around its route, once the route is loaded. */
    public TrackBounds bounds;

    public MotionTrack() {
    }

    /**
     * No valid elevation: no reading at all, or the top is GpsPoint.NO_ALTITUDE.
     */
    public boolean isElevationInvidlid() {
        // The string test catches a count of zero. "0/0" (the default) and "1234/0" both end in
        // "/0" and are invalid, while "1234/10" is not; a null string also counts as invalid.
        return topElevation >= GpsPoint.NO_ALTITUDE || totalElevationStr == null || totalElevationStr.endsWith("/0");
    }

    /** Its GPS log is on the server (an http(s) address), not on the phone. */
    public boolean isNeedQueryFromSvr() {
        // Both http and https addresses match, as would any path that starts with those four
        // letters.
        return gpsDataPath != null && gpsDataPath.startsWith("http");
    }

    /** It has a GPS log with a route. */
    public boolean isGpsTrack() {
        // A drive counts as routed only when it has a log path and an end position other than the
        // no-fix value; the start position is not checked.
        return !StringUtils.isEmpty(gpsDataPath) && !StringUtils.isEmpty(endPos) && !NO_POSITION.equals(endPos);
    }

    /** It has a GPS log, but the log held no route. */
    public boolean isGpsTrackLack() {
        // For drives that have a log path, this and isGpsTrack split them: each such drive is
        // exactly one of the two. A drive with no log path is neither.
        return !StringUtils.isEmpty(gpsDataPath) && !isGpsTrack();
    }

    /**
     * The best valid result of each kind, in this order: 0-60 and 0-100 acceleration, 60 and 100
     * braking (shortest time). A kind with no result has duration Float.MAX_VALUE.
     */
    public List<CarPropertyData> getBestPropertyData() {
        List<CarPropertyData> best = new ArrayList<CarPropertyData>();
        // Seeding all four slots first lets the scan replace entries by index, and it guarantees
        // four entries even when there are no points.
        best.add(new CarPropertyData(CarPropertyData.UP_TYPE, CarPropertyData.SUB_60_TYPE, Float.MAX_VALUE));
        best.add(new CarPropertyData(CarPropertyData.UP_TYPE, CarPropertyData.SUB_100_TYPE, Float.MAX_VALUE));
        best.add(new CarPropertyData(CarPropertyData.BRAKE_TYPE, CarPropertyData.SUB_60_TYPE, Float.MAX_VALUE));
        best.add(new CarPropertyData(CarPropertyData.BRAKE_TYPE, CarPropertyData.SUB_100_TYPE, Float.MAX_VALUE));
        for (TrackPointData point : trackPointDatas) {
            if (point.type != TrackPointData.TYPE_PROPERTY || !point.isPropertyValid()) {
                continue;
            }
            CarPropertyData data = point.parseCarPropertyData();
            // This index matches the seeded order only when UP_TYPE and SUB_60_TYPE are 0 and
            // BRAKE_TYPE and SUB_100_TYPE are 1. For example, 100 braking gives 1*2+1 = 3, the
            // last slot.
            int slot = data.type * 2 + data.subType;
            // Strict less-than keeps the first of equal times. A duration that is not below
            // Float.MAX_VALUE leaves the placeholder in place.
            if (data.duration < best.get(slot).duration) {
                best.set(slot, data);
            }
        }
        return best;
    }
}
