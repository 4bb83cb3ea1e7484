package com.bririrex.app.sdk.bz.paiyouq.db;

import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

import com.bririrex.app.sdk.provider.DeviceUris;

/**
 * Points of a track: start, end, events and the first and last GPS fixes. Each row also keeps
 * the start time and duration of the track it was recorded in.
 * insert and queryPoint are in TrackPointDao.java.pending until TrackPointData compiles.
 */
public class TrackPointDao {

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

    public static final String CREATE_SQL = "CREATE TABLE trackpoint ("
            + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + POINT_TYPE + " TINYINT," + POINT_GPS_TYPE + " TINYINT,"
            + POINT_LATITUDE + " DOUBLE," + POINT_LONGITUDE + " DOUBLE,"
            + POINT_TIME + " BIGINT," + POINT_SPEED + " INTEGER," + POINT_ELEVATION + " DOUBLE,"
            + POINT_LOCATION + " VARCHAR," + POINT_IMG_NAME + " VARCHAR,"
            + POINT_IMG_REMOTE_PATH + " VARCHAR," + POINT_AVERAGE_COLOR + " VARCHAR,"
            + POINT_CAR_PROPERTY + " VARCHAR," + POINT_DEV_BSSID + " VARCHAR,"
            + POINT_TRACK_START + " BIGINT," + POINT_TRACK_DURATION + " BIGINT)";

    private Context mContext;

    public TrackPointDao(Context context) {
        mContext = context;
    }
}
