/*
 * Stores and reads single track points through the content resolver, one row per TrackPointData. A
 * point's track is not taken from the point itself: insert's caller supplies the track's start
 * time and duration. queryByTrack and MotionTrackDao.delete find points by device and that start
 * time. queryPoint searches by the point's own time instead, so it finds a point whatever track it
 * was stored under.
 */
package com.bririrex.app.sdk.bz.paiyouq.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.bririrex.app.sdk.bz.paiyouq.model.TrackPointData;
import com.bririrex.app.sdk.provider.DeviceUris;

import java.util.ArrayList;

/**
 * Points of a track: start, end, events and the first and last GPS fixes. Each row also keeps
 * the start time and duration of the track it was recorded in.
 */
public class TrackPointDao {

    /**
     * Same base URI as the track table, under the path "trackpoint".
     */
    public static final Uri CONTENT_URI = DeviceUris.BASE_URI.buildUpon()
            .appendPath("trackpoint").build();

    public static final String POINT_TYPE = "point_type";
    public static final String POINT_GPS_TYPE = "point_gps_type";
    public static final String POINT_LATITUDE = "point_latitude";
    public static final String POINT_LONGITUDE = "point_longitude";
    public static final String POINT_TIME = "point_time";
    public static final String POINT_SPEED = "point_speed";
    public static final String POINT_ELEVATION = "point_elevation";
    public static final String POINT_LOCATION = "point_location";
    public static final String POINT_IMG_NAME = "point_img_name";
    public static final String POINT_IMG_REMOTE_PATH = "point_img_remote_path";
    public static final String POINT_AVERAGE_COLOR = "point_average_color";
    public static final String POINT_CAR_PROPERTY = "point_car_property";
    public static final String POINT_DEV_BSSID = "point_dev_bssid";
    public static final String POINT_TRACK_START = "point_track_start";
    public static final String POINT_TRACK_DURATION = "point_track_duration";

    /**
     * No foreign key ties a point to a track row; the link is only the matching device and
     * start-time values.
     */
    public static final String CREATE_SQL = "CREATE TABLE trackpoint ("
            + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + POINT_TYPE + " TINYINT," + POINT_GPS_TYPE + " TINYINT,"
            + POINT_LATITUDE + " DOUBLE," + POINT_LONGITUDE + " DOUBLE,"
            + POINT_TIME + " BIGINT," + POINT_SPEED + " INTEGER," + POINT_ELEVATION + " DOUBLE,"
            + POINT_LOCATION + " VARCHAR," + POINT_IMG_NAME + " VARCHAR,"
            + POINT_IMG_REMOTE_PATH + " VARCHAR," + POINT_AVERAGE_COLOR + " VARCHAR,"
            + POINT_CAR_PROPERTY + " VARCHAR," + POINT_DEV_BSSID + " VARCHAR,"
            + POINT_TRACK_START + " BIGINT," + POINT_TRACK_DURATION + " BIGINT)";

    /**
     * Used only to reach the content resolver; no other state is kept.
     */
    private Context mContext;

    public TrackPointDao(Context context) {
        mContext = context;
    }

    /**
     * Stores the point under the track that starts at trackStart and lasts durationMs.
     */
    public void insert(TrackPointData point, long trackStart, long durationMs) {
        // Every column comes from the point except _ID, which AUTOINCREMENT assigns, and the two
        // track columns, which come from the arguments.
        ContentValues values = new ContentValues();
        values.put(POINT_TYPE, point.type);
        values.put(POINT_GPS_TYPE, point.gpsType);
        values.put(POINT_LATITUDE, point.latitude);
        values.put(POINT_LONGITUDE, point.longitude);
        values.put(POINT_TIME, point.time);
        values.put(POINT_SPEED, point.speed);
        values.put(POINT_ELEVATION, point.elevation);
        values.put(POINT_LOCATION, point.location);
        values.put(POINT_IMG_NAME, point.imgName);
        values.put(POINT_IMG_REMOTE_PATH, point.imgRemotePath);
        values.put(POINT_AVERAGE_COLOR, point.averageColor);
        values.put(POINT_CAR_PROPERTY, point.carPropertyData);
        values.put(POINT_DEV_BSSID, point.devBssid);
        values.put(POINT_TRACK_START, trackStart);
        values.put(POINT_TRACK_DURATION, durationMs);
        mContext.getContentResolver().insert(CONTENT_URI, values);
    }

    /**
     * The device's point of this type timed from..to (inclusive), or null. Of several, the last
     * GPS fix (TYPE_GPS_LAST) is the latest one; of any other type, the earliest one.
     */
    public TrackPointData queryPoint(String bssid, long from, long to, int type) {
        // Sorting descending for the last GPS point and ascending otherwise lets moveToFirst pick
        // the wanted row. With points at 1200 and 1800 and a range of 1000..2000, TYPE_GPS_LAST
        // returns 1800 and any other type 1200.
        String order = type == TrackPointData.TYPE_GPS_LAST ? " desc" : " asc";
        // Both time bounds are inclusive; from greater than to matches nothing and returns null.
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null,
                POINT_DEV_BSSID + "=? AND " + POINT_TYPE + "=? AND " + POINT_TIME + ">=? AND "
                        + POINT_TIME + "<=?",
                new String[] { bssid, String.valueOf(type), String.valueOf(from),
                        String.valueOf(to) }, POINT_TIME + order);
        TrackPointData point = null;
        if (cursor != null) {
            // When no row matches, point stays null and the cursor is still closed.
            if (cursor.moveToFirst()) {
                point = fromCursor(cursor);
            }
            cursor.close();
        }
        return point;
    }

    /**
     * The device's points stored under the track that starts at trackStart, in time order.
     */
    public ArrayList<TrackPointData> queryByTrack(String bssid, long trackStart) {
        ArrayList<TrackPointData> points = new ArrayList<TrackPointData>();
        // Rows are selected by the stored track start, not by point times. A point stored under
        // this track is returned even if its time lies outside the track's duration.
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null,
                POINT_DEV_BSSID + "=? AND " + POINT_TRACK_START + "=?",
                new String[] { bssid, String.valueOf(trackStart) }, POINT_TIME + " asc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                points.add(fromCursor(cursor));
            }
            cursor.close();
        }
        return points;
    }

    private static TrackPointData fromCursor(Cursor cursor) {
        TrackPointData point = new TrackPointData();
        // The row id is copied into point.id, but the track start and duration columns are not
        // read back into the point.
        point.id = cursor.getLong(cursor.getColumnIndexOrThrow(BaseColumns._ID));
        point.type = cursor.getInt(cursor.getColumnIndexOrThrow(POINT_TYPE));
        point.gpsType = cursor.getInt(cursor.getColumnIndexOrThrow(POINT_GPS_TYPE));
        point.latitude = cursor.getDouble(cursor.getColumnIndexOrThrow(POINT_LATITUDE));
        point.longitude = cursor.getDouble(cursor.getColumnIndexOrThrow(POINT_LONGITUDE));
        point.time = cursor.getLong(cursor.getColumnIndexOrThrow(POINT_TIME));
        point.speed = cursor.getInt(cursor.getColumnIndexOrThrow(POINT_SPEED));
        point.elevation = cursor.getDouble(cursor.getColumnIndexOrThrow(POINT_ELEVATION));
        point.location = cursor.getString(cursor.getColumnIndexOrThrow(POINT_LOCATION));
        point.imgName = cursor.getString(cursor.getColumnIndexOrThrow(POINT_IMG_NAME));
        point.imgRemotePath = cursor.getString(
                cursor.getColumnIndexOrThrow(POINT_IMG_REMOTE_PATH));
        point.averageColor = cursor.getString(
                cursor.getColumnIndexOrThrow(POINT_AVERAGE_COLOR));
        point.carPropertyData = cursor.getString(
                cursor.getColumnIndexOrThrow(POINT_CAR_PROPERTY));
        point.devBssid = cursor.getString(cursor.getColumnIndexOrThrow(POINT_DEV_BSSID));
        return point;
    }
}
