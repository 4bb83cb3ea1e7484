/*
 * Owns the phone's store of drives through two DAOs and a TraceManager that does the restoring and
 * merging. Track-service events drive a recording: the start creates the stored track, each live
 * fix becomes a one-fix summary merged into it, and the end swaps in the finished log. A device
 * connection starts a restore on a background task. Readers build local Resfrag objects from
 * stored tracks and load each track's points along the way. liveTrack and lastLivePoint are shared
 * by the start, point and end handlers, so those events must come in that order.
 */
package com.bririrex.app.sdk.bz.paiyouq.trace;

import android.content.Context;
import android.graphics.Bitmap;

import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.device.model.CameraDevice;
import com.bririrex.app.sdk.bz.device.service.DeviceManager;
import com.bririrex.app.sdk.bz.gps.model.GpsPoint;
import com.bririrex.app.sdk.bz.gps.model.TrackInfo;
import com.bririrex.app.sdk.bz.map.model.VLatLng;
import com.bririrex.app.sdk.bz.map.util.MapUtils;
import com.bririrex.app.sdk.bz.paiyouq.db.MotionTrackDao;
import com.bririrex.app.sdk.bz.paiyouq.db.TrackPointDao;
import com.bririrex.app.sdk.bz.paiyouq.model.MotionTrack;
import com.bririrex.app.sdk.bz.paiyouq.model.ResObj;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.bz.paiyouq.model.TrackOptResult;
import com.bririrex.app.sdk.bz.paiyouq.model.TrackPointData;
import com.bririrex.app.sdk.bz.storage.model.StoragePaths;
import com.bririrex.app.sdk.bz.track.service.TrackService;
import com.bririrex.app.sdk.core.BaseService;
import com.bririrex.app.sdk.event.EventHandler;
import com.bririrex.app.sdk.utils.IoUtils;
import com.bririrex.app.sdk.utils.Logger;
import com.bririrex.app.sdk.utils.SizeFormatter;
import com.bririrex.app.sdk.utils.TaskRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's drives: restores them from a device's GPS logs, records and merges them, lists them
 * as story fragments, keeps their map thumbnails and deletes them. Event 1052673 carries the
 * TrackOptResult of a delete; 1052674 tells that the stored tracks changed. The drives of each
 * device the app joins are restored.
 */
public class TrackManager extends BaseService implements EventHandler {

    public static final int EVENT_TRACK_OPT = 1052673;
    public static final int EVENT_TRACKS_CHANGED = 1052674;

    private static final String TAG = "TrackManager";

    public final MotionTrackDao trackDao;
    private final TrackPointDao pointDao;
    private final TraceManager traceManager;

    private TrackInfo liveTrack;

    private GpsPoint lastLivePoint;

    public TrackManager(Context context) {
        super(context);
        trackDao = new MotionTrackDao(context);
        pointDao = new TrackPointDao(context);
        // TraceManager gets this manager and the same two DAOs, so both classes write to one
        // store.
        traceManager = new TraceManager(this, trackDao, pointDao);
    }

    public static TrackManager getInstance() {
        return SdkManager.getInstance().trackManager;
    }

    @Override
    public void start() {
        SdkManager.getInstance().deviceManager.register(DeviceManager.EVENT_CONNECTED, this);
        TrackService trackService = SdkManager.getInstance().trackService;
        trackService.register(TrackService.EVENT_TRACK_START, this);
        trackService.register(TrackService.EVENT_LIVE_POINT, this);
        trackService.register(TrackService.EVENT_TRACK_END, this);
    }

    /**
     * A device the app joined: its drives are restored, off the caller's thread. The live drive
     * is recorded when it starts, each fix is merged as a part, and at its end the track keeps
     * the log under its final name.
     */
    @Override
    public boolean handleEvent(int what, final Object obj) {
        // The device is read from the track service on every event, so fixes go to whatever device
        // it holds now. The connection event instead carries its own device in obj.
        CameraDevice device = SdkManager.getInstance().trackService.device;
        if (what == TrackService.EVENT_TRACK_START) {
            liveTrack = (TrackInfo) obj;
            lastLivePoint = null;
            getOrCreateTrack(liveTrack, device);
        } else if (what == TrackService.EVENT_LIVE_POINT && liveTrack != null) {
            mergeLivePoint((GpsPoint) obj, device);
        } else if (what == TrackService.EVENT_TRACK_END) {
            keepLiveLog((TrackInfo) obj, device);
        } else if (what == DeviceManager.EVENT_CONNECTED) {
            // The restore reads files and the database, so it runs on TaskRunner rather than on
            // the thread that delivered the event. Its change event is then sent from that task.
            TaskRunner.execute(new Runnable() {
                @Override
                public void run() {
                    restoreNativeTrack((CameraDevice) obj);
                }
            });
        }
        // Every event is reported as handled, including codes this class ignores.
        return true;
    }

    /** The part of the live drive from the last fix to this one. */
    private void mergeLivePoint(GpsPoint point, CameraDevice device) {
        // On the first fix the part starts and ends at the same point. Its mileage is then 0, and
        // it carries a first-fix point as well as a last-fix one.
        GpsPoint from = lastLivePoint != null ? lastLivePoint : point;
        lastLivePoint = point;
        MotionTrack part = new MotionTrack();
        part.startPos = from.formatPosition("////");
        part.endPos = point.formatPosition("////");
        // The raw speed is scaled by 1.852 and by 1000 and then truncated; a speed of 10 gives
        // 18520.
        part.peakSpeed = (int) (point.speed * 1.852f * 1000);
        // The distance is rounded to whole metres, so fixes 12.6 m apart add 13.
        part.totalMileage = (int) Math.round(MapUtils.distanceMeters(from, point));
        ArrayList<TrackPointData> points = new ArrayList<TrackPointData>();
        // This is an identity comparison. It is true only when there was no earlier fix, because
        // from was then set to point itself.
        if (from == point) {
            points.add(toTrackPoint(from, TrackPointData.TYPE_GPS_FIRST, device));
        }
        points.add(toTrackPoint(point, TrackPointData.TYPE_GPS_LAST, device));
        updateTrack(part, liveTrack, device, points);
    }

    private static TrackPointData toTrackPoint(GpsPoint gps, int type, CameraDevice device) {
        TrackPointData point = new TrackPointData();
        point.type = type;
        point.time = gps.time;
        point.devBssid = device.bssid;
        point.latitude = gps.getLatitude();
        point.longitude = gps.getLongitude();
        // The same scaling as the part's peakSpeed, so point and summary speeds agree.
        point.speed = (int) (gps.speed * 1.852f * 1000);
        return point;
    }

    /**
     * The ended drive's log is in the GPS folder under its final name: the track takes it in
     * place of the copy made while it was recorded, so a restore finds it stored.
     */
    private void keepLiveLog(TrackInfo info, CameraDevice device) {
        // Cleared first, so fixes that arrive after the end are ignored.
        liveTrack = null;
        File log = new File(StoragePaths.getDevicePath(device, 2), info.fileName);
        MotionTrack track = getOrCreateTrack(info, device);
        // If the final log is not there yet, the track keeps the copy recorded so far and only the
        // change event is sent.
        if (log.isFile()) {
            // The recording copy is deleted before the path is replaced, so no file is left behind
            // without a track pointing to it.
            SizeFormatter.deleteFile(track.gpsDataPath);
            track.gpsDataPath = log.getAbsolutePath();
            trackDao.update(track);
        }
        notifyEvent(EVENT_TRACKS_CHANGED, null);
    }

    /**
     * Stores a track for each new GPS log in the device's GPS folder.
     */
    public void restoreNativeTrack(CameraDevice device) {
        traceManager.restoreNativeTrack(device);
        notifyEvent(EVENT_TRACKS_CHANGED, null);
    }

    /** The stored track of a drive being recorded, made when it is new. */
    public MotionTrack getOrCreateTrack(TrackInfo trackInfo, CameraDevice device) {
        return traceManager.getOrCreateTrack(trackInfo, device);
    }

    /** Merges a recorded segment's summary, points and GPS log into its drive. */
    public void updateTrack(MotionTrack lastSummary, TrackInfo trackInfo, CameraDevice device,
            ArrayList<TrackPointData> points) {
        traceManager.updateTrack(lastSummary, trackInfo, device, points);
        // Each merged fix sends its own change event, so listeners hear once per live fix.
        notifyEvent(EVENT_TRACKS_CHANGED, null);
    }

    /** Every stored track, newest first. */
    public List<Resfrag> getTracks() {
        List<Resfrag> list = new ArrayList<Resfrag>();
        // The list keeps queryAll's order. Each conversion runs one point query, so the cost grows
        // with the number of tracks.
        for (MotionTrack track : trackDao.queryAll()) {
            list.add(toResfrag(track));
        }
        return list;
    }

    /** The stored tracks that have a route, newest first. */
    public List<Resfrag> getGpsJourneys() {
        List<Resfrag> list = new ArrayList<Resfrag>();
        for (Resfrag resfrag : getTracks()) {
            // toResfrag always sets the track, so this call cannot meet a null track.
            if (resfrag.track.isGpsTrack()) {
                list.add(resfrag);
            }
        }
        return list;
    }

    /**
     * The stories collected on the phone and not yet on the server. Collections are made on the
     * server (the story actions), so the phone keeps none: the list is empty.
     */
    public List<Resfrag> getLocalEnshrines() {
        return new ArrayList<Resfrag>();
    }

    /** The newest stored track, or null. */
    public Resfrag getLatestTrack() {
        List<MotionTrack> tracks = trackDao.queryAll();
        // All tracks are read but only the first is converted, so only one point query runs.
        return tracks.isEmpty() ? null : toResfrag(tracks.get(0));
    }

    /**
     * Deletes the track with its points, GPS log and thumbnail, then sends event 1052673 with the
     * fragment's own track and RESULT_DELETE_OK, or RESULT_DELETE_FAILED when it was not stored.
     */
    public void deleteTrack(Resfrag resfrag) {
        TrackOptResult result = new TrackOptResult();
        result.track = resfrag.track;
        // The count returned by delete decides the result. A track not in the store leaves its
        // files in place and is reported as failed.
        if (trackDao.delete(resfrag.track) > 0) {
            SizeFormatter.deleteFile(resfrag.track.gpsDataPath);
            SizeFormatter.deleteFile(resfrag.track.thumbUrl);
            result.result = TrackOptResult.RESULT_DELETE_OK;
        } else {
            result.result = TrackOptResult.RESULT_DELETE_FAILED;
        }
        notifyEvent(EVENT_TRACK_OPT, result);
    }

    /** The route of the track's GPS log; empty when it has none. */
    public List<VLatLng> getRoute(MotionTrack track) {
        List<VLatLng> route = new ArrayList<VLatLng>();
        // A null path gives an empty route. Any other path, including one to a missing file, is
        // handed to MapUtils as it is.
        if (track.gpsDataPath != null) {
            for (GpsPoint point : MapUtils.loadTrackPoints(null, new File(track.gpsDataPath))) {
                // Altitude is set to 0 for every point.
                route.add(new VLatLng(point.getLatitude(), point.getLongitude(), 0));
            }
        }
        return route;
    }

    /**
     * Saves the map picture of the track as its thumbnail (a PNG in the thumbs folder) and stores
     * its path in thumbUrl.
     */
    public void saveThumb(MotionTrack track, Bitmap bitmap) {
        // The name comes from the device and the start time, with colons turned into underscores;
        // bssid aa:bb and time 1000 give aa_bb_1000.png. A second save for the same track
        // overwrites that file.
        File file = new File(StoragePaths.baseDir + "thumbs", track.devBssid.replace(':', '_') + "_"
                + track.createTime + ".png");
        // The result of mkdirs is ignored. If the folder can't be made, opening the stream throws
        // an IOException, which is logged below.
        file.getParentFile().mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            track.thumbUrl = file.getAbsolutePath();
            trackDao.update(track);
        } catch (IOException e) {
            Logger.e(TAG, e);
        } finally {
            // Runs on every path, so the stream is closed on success and after a failure.
            IoUtils.closeQuietly(out);
        }
    }

    /**
     * A local fragment of the current user for the track, with its stored points and the photos
     * of its image points (in the device's photo folder).
     */
    private Resfrag toResfrag(MotionTrack track) {
        Resfrag resfrag = new Resfrag();
        resfrag.track = track;
        // Every local fragment is attributed to the user who is logged in now, whoever recorded
        // the drive.
        resfrag.user = SdkManager.getInstance().accountService.getCurrentUser();
        // Points are reloaded from the store on every call, replacing any list already on the
        // track.
        track.trackPointDatas = pointDao.queryByTrack(track.devBssid, track.createTime);
        CameraDevice device = new CameraDevice();
        device.bssid = track.devBssid;
        for (TrackPointData point : track.trackPointDatas) {
            // Image points without a file name are skipped, so there can be fewer resobjs than
            // image points.
            if (point.type == TrackPointData.TYPE_IMAGE && point.imgName != null) {
                ResObj resObj = new ResObj();
                resObj.name = point.imgName;
                // The folder string and the name are joined directly, so getDevicePath's result
                // must end with a separator.
                resObj.localPath = StoragePaths.getDevicePath(device, 0) + point.imgName;
                resObj.remotePath = point.imgRemotePath;
                resObj.averageColor = point.averageColor;
                resfrag.resobjs.add(resObj);
            }
        }
        return resfrag;
    }
}
