/*
 * Keeps a device's stored driving tracks and track points in step with the GPS files in the
 * device's track folder. restoreNativeTrack scans that folder and, through restoreTrack, builds
 * and stores a track with its points for each GPS file that has no matching stored track, deleting
 * files that fail to restore. During recording, getOrCreateTrack inserts an empty track keyed by
 * device and start time. updateTrack later finds that track by the same key, copies the finished
 * GPS file into the folder and merges a segment summary into it. The placeholder position string
 * written for files with too few fixes is what updateTrack tests to skip empty summaries or
 * replace a missing start.
 */
package com.bririrex.app.sdk.bz.paiyouq.trace;

import com.baidu.mapapi.utils.CoordinateConverter;
import com.bririrex.app.sdk.bz.storage.model.StoragePaths;
import com.bririrex.app.sdk.bz.map.util.MapUtils;
import com.bririrex.app.sdk.bz.device.model.CameraDevice;
import com.bririrex.app.sdk.bz.gps.model.GpsPoint;
import com.bririrex.app.sdk.bz.gps.model.TrackInfo;
import com.bririrex.app.sdk.bz.paiyouq.db.MotionTrackDao;
import com.bririrex.app.sdk.bz.paiyouq.db.TrackPointDao;
import com.bririrex.app.sdk.bz.paiyouq.model.MotionTrack;
import com.bririrex.app.sdk.bz.paiyouq.model.TrackPointData;
import com.bririrex.app.sdk.utils.SizeFormatter;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceManager {

    private static final String    TAG                = "TraceManager";
    private TrackManager                recorder;

    private MotionTrackDao trackStore;
    private TrackPointDao pointStore;

    private String                      trackDir;
    /**
     * Matches names made of GPS_, a 14-digit time stamp, an underscore and a duration in seconds,
     * optionally followed by two more numbers. Group 1 is the time stamp, and group 2 holds the
     * seconds that restoreNativeTrack turns into milliseconds.
     */
    private Pattern                     gpsFilePattern     = Pattern.compile("GPS_([0-9]{14})_([0-9]{1,8})(_([0-9]{1,8})_([0-9]{1,8}))?.txt");

    public TraceManager(TrackManager recorder, MotionTrackDao trackStore,TrackPointDao store) {
        this.recorder = recorder;
        this.trackStore = trackStore;
        this.pointStore = store;
    }

    /**
     * Builds one track from file f covering start to end in milliseconds and stores it together
     * with its points. Any exception returns false, which makes the caller delete the file. Points
     * are inserted before the track, so a failure on the track insert leaves the points stored.
     */
    private boolean restoreTrack(CameraDevice dev, File f, long start, long end, String devId) {
        try {
            // Types 0 and 1 mark start and end time; types 7 and 8 carry positions and are what
            // updateTrack looks up.
            ArrayList<TrackPointData> points = new ArrayList<TrackPointData>();
            TrackPointData p = new TrackPointData();
            p.type = TrackPointData.TYPE_START;
            p.time = start;
            p.devBssid = devId;
            points.add(p);

            p = new TrackPointData();
            p.type = TrackPointData.TYPE_END;
            p.time = end;
            p.devBssid = devId;
            points.add(p);

            List<GpsPoint> gpsPoints = MapUtils.loadTrackPointsWithList(dev, f, points);
            MotionTrack track = new MotionTrack();
            // With fewer than two fixes no distance or speed can be measured. A placeholder track
            // is stored instead, with the all-zero position string and no GPS points, and isDone
            // is not set.
            if (gpsPoints.size() < 2) {
                Logger.debug(TAG, "file is invalid" + f.getName() + " size: " + f.length());
                track.createTime = start;
                track.startPos = "0000.00000////00000.00000";
                track.endPos = "0000.00000////00000.00000";
                track.totalTime = (end - start) / 1000;
                track.gpsDataPath = f.getAbsolutePath();
                track.devBssid = devId;
            } else {
                double altidude = 0;
                double altidudeSum = 0;
                int altidudeCount = 0;
                float peakSpeed = 0;
                double distance = 0;
                double addAltidude = 0;
                GpsPoint prevP = null;
                new CoordinateConverter().from(CoordinateConverter.CoordType.GPS);
                GpsPoint startPos = null;
                startPos = gpsPoints.get(0);
                peakSpeed = startPos.speed;
                altidude = startPos.altitude;
                // prevP starts at the first fix, so the first loop pass compares that fix with
                // itself and adds no climb.
                prevP = startPos;
                for (GpsPoint pp : gpsPoints) {
                    peakSpeed = Math.max(peakSpeed, pp.speed);
                    distance += MapUtils.distanceMeters(prevP, pp);
                    if (pp.altitude != GpsPoint.NO_ALTITUDE) {
                        // The top starts at the first valid reading, so an invalid first fix is
                        // not kept as the top.
                        altidude = altidude == GpsPoint.NO_ALTITUDE ? pp.altitude : Math.max(altidude, pp.altitude);
                        altidudeSum += pp.altitude;
                        altidudeCount++;
                        // Climb adds only rises between consecutive fixes that both have altitude:
                        // readings 100, 120, 110, 130 give 20 + 20 = 40. A fix without altitude in
                        // between breaks the pair, because it still becomes prevP.
                        if (prevP != null && prevP.altitude != GpsPoint.NO_ALTITUDE
                                && pp.altitude > prevP.altitude)
                            addAltidude += pp.altitude - prevP.altitude;
                    }
                    prevP = pp;
                }
                track.createTime = start;
                track.startPos = startPos.formatPosition("////");
                track.endPos = prevP.formatPosition("////");
                // Scales by 1.852 × 1000, the knot-to-metres-per-hour factor used for every speed
                // in this class, so a speed of 1 becomes about 1852.
                track.peakSpeed = (int) (peakSpeed * 1.852f * 1000);
                // totalTime comes from the start and end taken from the file name, while avgSpeed
                // below uses the first and last fix times, so the two can disagree.
                track.totalTime = (end - start) / 1000;
                track.totalMileage = (int) distance;

                long tt = (prevP.time - startPos.time) / 1000;
                // Metres times 3600 over seconds gives metres per hour: 5000 m in 600 s becomes
                // 30000. The 3600L keeps the product in long. Fixes all within one second give 0.
                track.avgSpeed = tt > 0 ? (int) (track.totalMileage * 3600L / tt) : 0;
                track.gpsDataPath = f.getAbsolutePath();
                track.devBssid = devId;
                track.topElevation = altidude;
                track.averageElevation = altidudeCount > 0 ? altidudeSum / altidudeCount : 0;
                track.addElevation = addAltidude;
                // Kept as "sum/count" of the valid readings so updateTrack can merge averages
                // exactly: "1200.0/4" plus "600.0/2" gives "1800.0/6", average 300.
                track.totalElevationStr = altidudeSum + "/" + altidudeCount;
                track.isDone = true;
                // the start position track point
                p = new TrackPointData();
                p.type = TrackPointData.TYPE_GPS_FIRST;
                p.time = startPos.time;
                p.devBssid = devId;
                p.latitude = startPos.getLatitude();
                p.longitude = startPos.getLongitude();
                p.speed =(int)( startPos.speed * 1.852f * 1000);
                p.elevation = startPos.altitude;
                points.add(p);
                // the end position track point
                p = new TrackPointData();
                p.type = TrackPointData.TYPE_GPS_LAST;
                p.time = prevP.time;
                p.devBssid = devId;
                p.latitude = prevP.getLatitude();
                p.longitude = prevP.getLongitude();
                p.speed = (int)(prevP.speed * 1.852f * 1000);
                p.elevation = prevP.altitude;
                points.add(p);
                Logger.debug(TAG, "restoreAndCreateTrack " + track.gpsDataPath);
            }

            // The duration is passed back in milliseconds, the unit getOrCreateTrack and
            // updateTrack use.
            for(TrackPointData trackPoint : points) {
                pointStore.insert(trackPoint, track.createTime, track.totalTime*1000);
            }
            trackStore.insert(track);
            return true;
        } catch (Exception e) {
            Logger.e(TAG, e);
            return false;
        }
    }

    /**
     * 从文件中恢复行程； 恢复行程会创建点数据
     */
    public void restoreNativeTrack(CameraDevice device) {
        Logger.debug(TAG, "restoreNativeTrack " + device.bssid + " " + device.name);
        // This is the same folder updateTrack copies finished GPS files into.
        trackDir = StoragePaths.getDevicePath(device, 2);
        SizeFormatter.createDir(trackDir);

        File dir = new File(trackDir);
        if (!dir.exists() || !dir.isDirectory())
            return;
        File[] files = dir.listFiles();
        for (File f : files) {
            Matcher m = gpsFilePattern.matcher(f.getName());
            if (m.matches()) {
                MotionTrack track = null;

                long ct = 0;
                // A file is skipped when a track already records its path. It is relinked when a
                // track of this device has the same file name at another path. Otherwise it is
                // skipped when a track already starts at the time in its name, and only the
                // remaining files are restored.
                if (trackStore.existsByPath(f.getAbsolutePath()))
                    continue;
                track = trackStore.queryByFileName(device.bssid, f.getName());
                if (track != null) {
                    trackStore.updatePath(track.gpsDataPath, f.getAbsolutePath());
                    continue;
                }
                ct = MapUtils.parseTime(m.group(1), true);
                // Seconds from the name become milliseconds, so 600 gives 600000.
                long dur = Integer.parseInt(m.group(2)) * 1000;
                // A track that already starts at this time, such as one getOrCreateTrack inserted
                // during recording, is left as it is.
                track = trackStore.queryByTime(device.bssid, ct);
                if (track != null)
                    continue;

                boolean isSuccess = restoreTrack(device, f, ct, ct + dur, device.bssid);
                if (!isSuccess) {
                    // 如果解析失败，即为不可用的GPS数据文件，应该删除
                    f.delete();
                }
            } else {
                // 文件名不符合GPS文件格式时，由检查结果决定是否删除
                long size = GpsFileHelper.checkFile(f);
                // Only a negative result from checkFile deletes the file; zero or more keeps it.
                if (size >= 0)
                    continue;
                f.delete();
            }
        }
    }

    /**
     * 完成车辆行驶全程小结, 并记录到存储中
     *
     * @param lastSummary 车辆行程片段小结愿对象
     */
    public void updateTrack(MotionTrack lastSummary, TrackInfo trackInfo, CameraDevice device,
                             ArrayList<TrackPointData> pointList) {
        // The lookup uses device and start time, the key getOrCreateTrack inserts the track under.
        // Without a match nothing is changed.
        MotionTrack track = trackStore.queryByTime(device.bssid, trackInfo.startTime);
        if (track == null) {
            Logger.warn(TAG, "updateTrack() can find scuh track exist. " + trackInfo);
            return;
        }

        // 把gps数据和其他信息加入到原行程
        if (lastSummary == null || "0000.00000////00000.00000".equals(lastSummary.endPos)) {
            Logger.debug(TAG, "updateTrack() current track not gpspoint need update. " + lastSummary);
            return;
        }
        // The target is the folder restoreNativeTrack scans. The copy runs before any store
        // change, so a failed copy returns with the track and its points as they were.
        String filePath = StoragePaths.getDevicePath(device, 2) + trackInfo.fileName;
        Logger.debug(TAG,
                "updateTrack() start copy gpsData to trunk folder." + trackInfo.fileName + " -> "
                        + filePath);
        boolean result = SizeFormatter.copyFile(trackInfo.getFilePath(), filePath);
        if (!result) {
            Logger.e(TAG,
                    "updateTrack() copy gpsData to trunk folder failed." + trackInfo.fileName + " -> "
                            + filePath);
            return;
        }

        // Points are stored under the recording's start time and its duration in milliseconds, the
        // same window the two queryPoint lookups below search.
        for(TrackPointData trackPoint : pointList) {
            pointStore.insert(trackPoint, trackInfo.startTime, trackInfo.duration);
        }

        // Clears the thumbnail URL. The start position keeps the stored value unless it is empty
        // or the placeholder, while the end position always takes the latest summary's value.
        track.thumbUrl = null;
        if (StringUtils.isEmpty(track.startPos)
                || track.startPos.equals("0000.00000////00000.00000"))
            track.startPos = lastSummary.startPos;
        track.endPos = lastSummary.endPos;
        // Peak speed and top elevation take the larger of the two values, and mileage and climb
        // are summed. Total time is replaced by the recording's full duration in seconds.
        track.peakSpeed = Math.max(track.peakSpeed, lastSummary.peakSpeed);
        track.totalTime = trackInfo.duration / 1000;
        track.totalMileage += lastSummary.totalMileage;
        track.topElevation = Math.max(track.topElevation, lastSummary.topElevation);
        track.addElevation = track.addElevation + lastSummary.addElevation;
        // The average is merged from the stored sums and counts. If either string is not exactly
        // sum/count, totalElevationStr and averageElevation both keep their old values.
        String[] eleVals = track.totalElevationStr.split("/");
        String[] lastEleVals = lastSummary.totalElevationStr.split("/");
        if (eleVals.length == lastEleVals.length && eleVals.length == 2) {
            double eleVal = Double.parseDouble(eleVals[0]);
            int eleCount = Integer.parseInt(eleVals[1]);
            double lastEleVal = Double.parseDouble(lastEleVals[0]);
            int lastEleCount = Integer.parseInt(lastEleVals[1]);
            track.totalElevationStr = (eleVal + lastEleVal) + "/" + (eleCount + lastEleCount);
            track.averageElevation = (eleVal + lastEleVal) / (eleCount + lastEleCount);
        }

        // Average speed is recomputed as the merged mileage over the time between the stored first
        // and last GPS points of this window. It keeps its old value when either point is missing
        // or the first is not earlier than the last.
        TrackPointData start = pointStore.queryPoint(device.bssid, trackInfo.startTime, trackInfo.startTime + trackInfo.duration, TrackPointData.TYPE_GPS_FIRST);
        TrackPointData end = pointStore.queryPoint(device.bssid, trackInfo.startTime, trackInfo.startTime + trackInfo.duration, TrackPointData.TYPE_GPS_LAST);
        if (start != null && end != null && start.time < end.time) {
            long tt = (end.time - start.time) / 1000;
            track.avgSpeed = (int) (track.totalMileage * 3600L / tt);
        }
        // The old GPS file is deleted only after the track has been updated to point at the new
        // copy, and never when both paths are the same.
        String oldPath = track.gpsDataPath;
        track.gpsDataPath = filePath;
        trackStore.update(track);

        // 删除上一份gps数据
        if (!filePath.equals(oldPath))
            SizeFormatter.deleteFile(oldPath);
    }

    //如果已有对应行程则直接返回，否则生成一个空行程
    public MotionTrack getOrCreateTrack(TrackInfo trackInfo,CameraDevice device){
        // Returns an existing track for this device and start time untouched. Otherwise it inserts
        // an empty track with no GPS path, which updateTrack fills in later.
        MotionTrack currentTrack = trackStore.queryByTime(device.bssid, trackInfo.startTime);
        if(currentTrack == null){
            currentTrack = new MotionTrack();
            currentTrack.createTime = trackInfo.startTime;
            currentTrack.totalTime = trackInfo.duration/1000;
            currentTrack.gpsDataPath = "";
            currentTrack.devBssid = device.bssid;
            trackStore.insert(currentTrack);
            // After each new insert the store is asked to trim its tracks, with 20 as the limit.
            trackStore.trimTracks(20);
            TrackPointData begin = new TrackPointData();
            begin.type = TrackPointData.TYPE_START;
            begin.time = trackInfo.startTime;
            begin.devBssid = device.bssid;
            // Start and end points are stored with the same start time and millisecond duration
            // that updateTrack later uses for this recording; the end point's time is the start
            // time plus that duration.
            pointStore.insert(begin,trackInfo.startTime,trackInfo.duration);


            TrackPointData end = new TrackPointData();
            end.type = TrackPointData.TYPE_END;
            end.time = trackInfo.startTime+trackInfo.duration;
            end.devBssid = device.bssid;
            pointStore.insert(end,trackInfo.startTime,trackInfo.duration);


        }
        return currentTrack;
    }
}
