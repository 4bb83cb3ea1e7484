/*
 * Records the live drive's GPS points in memory and in a temp log, one raw sentence per line. When
 * the drive ends it moves that log into the device's GPS folder under a name that carries the
 * start, the length in seconds, the point count and the level. onLiveGps, endLiveTrack and the
 * live branches of the lookups share liveTrack and livePoints under this object's lock. getTrack
 * finds a logged drive by parsing file names, and getPoint reads that log to find the point
 * closest in time.
 */
package com.bririrex.app.sdk.bz.track.service;

import android.content.Context;

import com.bririrex.app.sdk.bz.device.model.CameraDevice;
import com.bririrex.app.sdk.bz.gps.model.GpsPoint;
import com.bririrex.app.sdk.bz.gps.model.TrackInfo;
import com.bririrex.app.sdk.bz.storage.model.StoragePaths;
import com.bririrex.app.sdk.bz.track.model.GpsLevel;
import com.bririrex.app.sdk.core.BaseService;
import com.bririrex.app.sdk.utils.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The GPS track of the joined device: the live drive, built from the fixes its heartbeats bring,
 * and the drives logged before, in the device's GPS folder as
 * GPS_yyyyMMddHHmmss_SECONDS_POINTS_LEVEL.txt (lines of $GPRMC). Times asked for are seconds;
 * Integer.MAX_VALUE asks for the live drive. Events: 720897 a live fix (GpsPoint), 720898 the
 * live GPS level changed, 721153 a live drive started, 721154 it ended (TrackInfo).
 */
public class TrackService extends BaseService {

    private static final String TAG = "TrackService";

    public static final int EVENT_LIVE_POINT = 720897;
    public static final int EVENT_GPS_LEVEL = 720898;
    public static final int EVENT_TRACK_START = 721153;
    public static final int EVENT_TRACK_END = 721154;

    /** A fix seen by at least this many satellites is strong. */
    private static final int STRONG_SATELLITES = 6;

    /**
     * Group 1 is the start stamp, 2 the seconds, 4 the point count and 5 the level; groups 3 to 5
     * are optional, so the temp form GPS_<stamp>_0.txt also matches and reads as 0 points.
     */
    private static final Pattern GPS_FILE = Pattern.compile(
            "GPS_([0-9]{14})_([0-9]{1,8})(_([0-9]{1,8})_([0-9]{1,8}))?.txt");

    /** The GPS level of the live drive. */
    public final GpsLevel liveGpsLevel = new GpsLevel(0);

    private final List<GpsPoint> livePoints = new ArrayList<GpsPoint>();
    private TrackInfo liveTrack;
    /** The device of the live drive and the logs asked for. */
    public CameraDevice device;

    public TrackService(Context context) {
        super(context);
    }

    /** A heartbeat's fix of the device's GPS: adds it to the live drive, started when none is. */
    public void onLiveGps(CameraDevice device, String rmc, int satellites) {
        GpsPoint point = new GpsPoint(rmc);
        // An invalid point gives 0, a valid one 2 from six satellites up and 1 below; e.g. a valid
        // point seen by 4 satellites gives 1.
        int level = !point.valid ? 0 : satellites >= STRONG_SATELLITES ? 2 : 1;
        // Checked before the validity return, so an invalid point still drops the level to 0 and
        // fires the event.
        if (level != liveGpsLevel.level) {
            liveGpsLevel.level = level;
            notifyEvent(EVENT_GPS_LEVEL, liveGpsLevel);
        }
        if (!point.valid) {
            return;
        }
        boolean started = false;
        synchronized (this) {
            this.device = device;
            // Start and duration use the phone's clock when the point arrives, not the time inside
            // the point.
            long now = System.currentTimeMillis();
            if (liveTrack == null) {
                liveTrack = new TrackInfo();
                liveTrack.startTime = now;
                // The temp name ends in _0 until endLiveTrack renames the log.
                liveTrack.fileName = "GPS_" + nameFormat().format(now) + "_0.txt";
                livePoints.clear();
                started = true;
            }
            liveTrack.duration = now - liveTrack.startTime;
            liveTrack.pointCount++;
            livePoints.add(point);
            // Written under the lock, so points reach the log in the order they join livePoints;
            // events below are sent after the lock is released.
            append(new File(StoragePaths.getTempDir(), liveTrack.fileName), rmc);
        }
        if (started) {
            notifyEvent(EVENT_TRACK_START, liveTrack);
        }
        notifyEvent(EVENT_LIVE_POINT, point);
    }

    /** The device dropped: the live drive is logged in its GPS folder under its final name. */
    public void endLiveTrack() {
        TrackInfo track;
        // Taking and clearing liveTrack together means a second call finds null and returns early,
        // and the next point starts a new drive.
        synchronized (this) {
            track = liveTrack;
            liveTrack = null;
        }
        if (track == null) {
            return;
        }
        File log = new File(StoragePaths.getTempDir(), track.fileName);
        // E.g. a drive of 95500 ms with 40 points at level 2 becomes GPS_<stamp>_95_40_2.txt; the
        // level is the current live one.
        track.fileName = "GPS_" + nameFormat().format(track.startTime) + "_" + track.duration / 1000 + "_"
                + track.pointCount + "_" + liveGpsLevel.level + ".txt";
        File dir = new File(StoragePaths.getDevicePath(device, 2));
        dir.mkdirs();
        // On a failed rename the log stays in the temp folder under its old name, yet the event
        // still carries the new name.
        if (!log.renameTo(new File(dir, track.fileName))) {
            Logger.warn(TAG, "cannot keep the GPS log " + log);
        }
        notifyEvent(EVENT_TRACK_END, track);
    }

    /** The drive holding the time (seconds), or null. */
    public TrackInfo getTrack(long time) {
        synchronized (this) {
            if (time >= Integer.MAX_VALUE) {
                return liveTrack;
            }
        }
        // Uses the device last set by onLiveGps unless it was set from outside; while it is null
        // no logged drive is found.
        File[] files = device != null ? new File(StoragePaths.getDevicePath(device, 2)).listFiles() : null;
        if (files == null) {
            return null;
        }
        // listFiles gives no set order, so when drives overlap, the one returned is whichever is
        // listed first.
        for (File file : files) {
            Matcher m = GPS_FILE.matcher(file.getName());
            if (!m.matches()) {
                continue;
            }
            try {
                TrackInfo track = new TrackInfo();
                track.startTime = nameFormat().parse(m.group(1)).getTime();
                track.duration = Long.parseLong(m.group(2)) * 1000;
                track.fileName = file.getName();
                track.pointCount = m.group(4) != null ? Integer.parseInt(m.group(4)) : 0;
                // Both ends are inclusive; e.g. a drive starting at second S and lasting 95 s
                // holds every time from S to S + 95.
                if (track.startTime <= time * 1000 && time * 1000 <= track.startTime + track.duration) {
                    return track;
                }
            } catch (ParseException e) {
                Logger.warn(TAG, "bad GPS log name " + file.getName());
            }
        }
        return null;
    }

    /** The fix nearest the time (seconds), or null; the last live fix for the live time. */
    public GpsPoint getPoint(long time) {
        if (time >= Integer.MAX_VALUE) {
            synchronized (this) {
                return livePoints.isEmpty() ? null : livePoints.get(livePoints.size() - 1);
            }
        }
        TrackInfo track = getTrack(time);
        if (track == null) {
            return null;
        }
        GpsPoint nearest = null;
        try (BufferedReader in = new BufferedReader(new FileReader(
                new File(StoragePaths.getDevicePath(device, 2), track.fileName)))) {
            SimpleDateFormat format = GpsPoint.createDateFormat();
            String line;
            while ((line = in.readLine()) != null) {
                GpsPoint point = new GpsPoint(line, format);
                // Only valid points count, point.time is compared in milliseconds, and on a tie
                // the earlier line is kept.
                if (point.valid && (nearest == null
                        || Math.abs(point.time - time * 1000) < Math.abs(nearest.time - time * 1000))) {
                    nearest = point;
                }
            }
        } catch (IOException e) {
            // A read error keeps whatever nearest point was found before it.
            Logger.e(TAG, e);
        }
        return nearest;
    }

    /** The fixes of the live drive. */
    public synchronized List<GpsPoint> getLocations() {
        // A copy, so callers can iterate it without holding the lock.
        return new ArrayList<GpsPoint>(livePoints);
    }

    private static SimpleDateFormat nameFormat() {
        // A new instance per call because SimpleDateFormat is not thread-safe; it uses the default
        // time zone.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
    }

    private static void append(File file, String line) {
        file.getParentFile().mkdirs();
        // Opened in append mode and closed for each line; a failure only logs, and the point stays
        // in memory.
        try (Writer out = new FileWriter(file, true)) {
            out.write(line + "\n");
        } catch (IOException e) {
            Logger.e(TAG, e);
        }
    }
}
