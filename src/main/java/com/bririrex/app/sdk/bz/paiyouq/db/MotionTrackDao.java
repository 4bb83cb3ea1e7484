/*
 * Stores and reads drive tracks through the content resolver, one MotionTrack per row of the track
 * table. Every read goes through query, which sorts by start time, newest first; the first match
 * and queryAll's order follow from that. Writes and deletes select rows by the (devBssid,
 * createTime) pair in KEY_WHERE. delete also removes the track's rows from TrackPointDao's table,
 * matched on the same pair. toValues and fromCursor list the same columns, so a track round-trips
 * through a row.
 */
package com.bririrex.app.sdk.bz.paiyouq.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.bririrex.app.sdk.bz.paiyouq.model.MotionTrack;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.provider.BaseDao;
import com.bririrex.app.sdk.provider.DeviceUris;

import java.util.ArrayList;

/**
 * Drive tracks. A track is known by its device and start time (devBssid, createTime); its GPS
 * file path is unique too.
 */
public class MotionTrackDao extends BaseDao<MotionTrack> {

    /**
     * Tracks live under the "track" path of the shared base URI; the point and story tables append
     * their own paths the same way.
     */
    public static final Uri CONTENT_URI = DeviceUris.BASE_URI.buildUpon()
            .appendPath("track").build();

    public static final String TRACK_CREATE_TIME = "track_create_time";
    public static final String TRACK_TOTAL_TIME = "track_total_time";
    public static final String TRACK_TOTAL_MILEAGE = "track_total_mileage";
    public static final String TRACK_PEAK_SPEED = "track_peak_speed";
    public static final String TRACK_AVG_SPEED = "track_avg_speed";
    public static final String TRACK_TOP_ELEVATION = "track_top_elevation";
    public static final String TRACK_AVG_ELEVATION = "track_avg_elevation";
    public static final String TRACK_ADD_ELEVATION = "track_add_elevation";
    public static final String TRACK_TOTAL_ELEVATION = "track_total_elevation";
    public static final String TRACK_START_POS = "track_start_pos";
    public static final String TRACK_END_POS = "track_end_pos";
    public static final String TRACK_GPS_PATH = "track_gps_path";
    public static final String TRACK_DEV_BSSID = "track_dev_bssid";
    public static final String TRACK_THUMB_URL = "track_thumb_url";
    public static final String TRACK_IS_DONE = "track_is_done";

    /**
     * Total elevation is stored as text and isDone as a TINYINT of 0 or 1. _ID is the only key the
     * statement declares.
     */
    public static final String CREATE_SQL = "CREATE TABLE track ("
            + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + TRACK_CREATE_TIME + " BIGINT," + TRACK_TOTAL_TIME + " BIGINT,"
            + TRACK_TOTAL_MILEAGE + " INTEGER," + TRACK_PEAK_SPEED + " INTEGER,"
            + TRACK_AVG_SPEED + " INTEGER," + TRACK_TOP_ELEVATION + " DOUBLE,"
            + TRACK_AVG_ELEVATION + " DOUBLE," + TRACK_ADD_ELEVATION + " DOUBLE,"
            + TRACK_TOTAL_ELEVATION + " VARCHAR," + TRACK_START_POS + " VARCHAR,"
            + TRACK_END_POS + " VARCHAR," + TRACK_GPS_PATH + " VARCHAR,"
            + TRACK_DEV_BSSID + " VARCHAR," + TRACK_THUMB_URL + " VARCHAR,"
            + TRACK_IS_DONE + " TINYINT)";

    /**
     * The placeholders come in this order: devBssid, then createTime as a decimal string. update,
     * queryByTime and delete pass their arguments in that order.
     */
    private static final String KEY_WHERE = TRACK_DEV_BSSID + "=? AND " + TRACK_CREATE_TIME + "=?";

    public MotionTrackDao(Context context) {
        super(context);
    }

    @Override
    public void insert(MotionTrack track) {
        // No check for an existing row with the same key is made here.
        mContext.getContentResolver().insert(CONTENT_URI, toValues(track));
    }

    /**
     * Rewrites every field of the stored track with the same device and start time.
     */
    @Override
    public int update(MotionTrack track) {
        // Returns the number of rows changed, which is 0 when no row has this key, and then
        // nothing is inserted. All columns are written, the key columns included, with their
        // unchanged values.
        return mContext.getContentResolver().update(CONTENT_URI, toValues(track), KEY_WHERE,
                new String[] { track.devBssid, String.valueOf(track.createTime) });
    }

    /**
     * Newest first.
     */
    @Override
    public ArrayList<MotionTrack> queryAll() {
        // With no selection, every device's tracks come back, in query's newest-first order.
        return query(null, null);
    }

    public boolean existsByPath(String path) {
        // The path must match as an exact string.
        return !query(TRACK_GPS_PATH + "=?", new String[] { path }).isEmpty();
    }

    /**
     * The device's track whose GPS file has this name in any folder, or null.
     */
    public MotionTrack queryByFileName(String bssid, String fileName) {
        // GLOB matches case-sensitively and needs a "/" before the name. For "a.gps", a path
        // ending in "/a.gps" matches but a bare "a.gps" does not. The characters *, ? and [ in
        // fileName act as wildcards. Of several matches, the newest is returned.
        return first(query(TRACK_DEV_BSSID + "=? AND " + TRACK_GPS_PATH + " GLOB ?",
                new String[] { bssid, "*/" + fileName }));
    }

    public void updatePath(String oldPath, String newPath) {
        ContentValues values = new ContentValues();
        values.put(TRACK_GPS_PATH, newPath);
        // Every row with the old path is changed. Point rows keep no path, so they need no change.
        mContext.getContentResolver().update(CONTENT_URI, values, TRACK_GPS_PATH + "=?",
                new String[] { oldPath });
    }

    /**
     * The device's track that starts at this time, or null.
     */
    public MotionTrack queryByTime(String bssid, long createTime) {
        // The newest-first order matters only if the pair occurs more than once; then the first
        // row is returned.
        return first(query(KEY_WHERE, new String[] { bssid, String.valueOf(createTime) }));
    }

    /**
     * Keeps the newest maxCount tracks; older ones are deleted with their points.
     */
    public void trimTracks(int maxCount) {
        // Relies on queryAll's newest-first order and counts all devices' tracks together. With 5
        // tracks and maxCount 3, indices 3 and 4, the two oldest, are deleted. maxCount 0 deletes
        // every track. maxCount must not be negative, or the loop asks for index -1 and throws.
        ArrayList<MotionTrack> tracks = queryAll();
        for (int i = maxCount; i < tracks.size(); i++) {
            delete(tracks.get(i));
        }
    }

    /**
     * Deletes the track with its points; returns the number of track rows deleted.
     */
    public int delete(MotionTrack track) {
        // One argument array serves both deletes, because point rows name their track by device
        // and start time too.
        String[] key = { track.devBssid, String.valueOf(track.createTime) };
        // Points are deleted first. The number of point rows deleted is not returned.
        mContext.getContentResolver().delete(TrackPointDao.CONTENT_URI,
                TrackPointDao.POINT_DEV_BSSID + "=? AND " + TrackPointDao.POINT_TRACK_START
                        + "=?", key);
        return mContext.getContentResolver().delete(CONTENT_URI, KEY_WHERE, key);
    }

    /**
     * The stored copy of the fragment's track, or null.
     */
    public MotionTrack find(Resfrag resfrag) {
        // The track is looked up again by its key, so the result is the stored row, not the
        // fragment's copy. A fragment without a track gives null.
        return resfrag.track == null ? null : queryByTime(resfrag.track.devBssid, resfrag.track.createTime);
    }

    private static MotionTrack first(ArrayList<MotionTrack> tracks) {
        // query reports no rows as an empty list, so this is where null comes from for single
        // lookups.
        return tracks.isEmpty() ? null : tracks.get(0);
    }

    private ArrayList<MotionTrack> query(String selection, String[] args) {
        ArrayList<MotionTrack> tracks = new ArrayList<MotionTrack>();
        // A null projection reads all columns, which fromCursor needs. Every read shares this
        // newest-first sort.
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, selection, args,
                TRACK_CREATE_TIME + " desc");
        // A null cursor is treated like no rows and gives an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                tracks.add(fromCursor(cursor));
            }
            cursor.close();
        }
        return tracks;
    }

    private static ContentValues toValues(MotionTrack track) {
        ContentValues values = new ContentValues();
        values.put(TRACK_CREATE_TIME, track.createTime);
        values.put(TRACK_TOTAL_TIME, track.totalTime);
        values.put(TRACK_TOTAL_MILEAGE, track.totalMileage);
        values.put(TRACK_PEAK_SPEED, track.peakSpeed);
        values.put(TRACK_AVG_SPEED, track.avgSpeed);
        values.put(TRACK_TOP_ELEVATION, track.topElevation);
        values.put(TRACK_AVG_ELEVATION, track.averageElevation);
        values.put(TRACK_ADD_ELEVATION, track.addElevation);
        values.put(TRACK_TOTAL_ELEVATION, track.totalElevationStr);
        values.put(TRACK_START_POS, track.startPos);
        values.put(TRACK_END_POS, track.endPos);
        values.put(TRACK_GPS_PATH, track.gpsDataPath);
        values.put(TRACK_DEV_BSSID, track.devBssid);
        values.put(TRACK_THUMB_URL, track.thumbUrl);
        // Stored as 1 or 0; fromCursor reads true back only for exactly 1.
        values.put(TRACK_IS_DONE, track.isDone ? 1 : 0);
        return values;
    }

    private static MotionTrack fromCursor(Cursor c) {
        // The row's _ID is not read; a track is found again by its key, not by row id.
        MotionTrack track = new MotionTrack();
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so a
        // cursor lacking any of these columns fails the whole read.
        track.createTime = c.getLong(c.getColumnIndexOrThrow(TRACK_CREATE_TIME));
        track.totalTime = c.getLong(c.getColumnIndexOrThrow(TRACK_TOTAL_TIME));
        track.totalMileage = c.getInt(c.getColumnIndexOrThrow(TRACK_TOTAL_MILEAGE));
        track.peakSpeed = c.getInt(c.getColumnIndexOrThrow(TRACK_PEAK_SPEED));
        track.avgSpeed = c.getInt(c.getColumnIndexOrThrow(TRACK_AVG_SPEED));
        track.topElevation = c.getDouble(c.getColumnIndexOrThrow(TRACK_TOP_ELEVATION));
        track.averageElevation = c.getDouble(c.getColumnIndexOrThrow(TRACK_AVG_ELEVATION));
        track.addElevation = c.getDouble(c.getColumnIndexOrThrow(TRACK_ADD_ELEVATION));
        track.totalElevationStr = c.getString(c.getColumnIndexOrThrow(TRACK_TOTAL_ELEVATION));
        track.startPos = c.getString(c.getColumnIndexOrThrow(TRACK_START_POS));
        track.endPos = c.getString(c.getColumnIndexOrThrow(TRACK_END_POS));
        track.gpsDataPath = c.getString(c.getColumnIndexOrThrow(TRACK_GPS_PATH));
        track.devBssid = c.getString(c.getColumnIndexOrThrow(TRACK_DEV_BSSID));
        track.thumbUrl = c.getString(c.getColumnIndexOrThrow(TRACK_THUMB_URL));
        track.isDone = c.getInt(c.getColumnIndexOrThrow(TRACK_IS_DONE)) == 1;
        return track;
    }
}
