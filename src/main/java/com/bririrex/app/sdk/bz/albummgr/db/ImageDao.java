/*
 * Names the photo table's uri and columns and builds its CREATE statement. createSql takes the
 * table name, so VideoDao makes its table with the same columns.
 */
package com.bririrex.app.sdk.bz.albummgr.db;

import android.net.Uri;
import android.provider.BaseColumns;

import com.bririrex.app.sdk.provider.DeviceUris;

/**
 * The "vimage" table of VYProvider, at path "vimage": the album's photos. The videos' table
 * has the same columns.
 */
public class ImageDao {

    public static final Uri CONTENT_URI = DeviceUris.BASE_URI.buildUpon()
            .appendPath("vimage").build();

    public static final String PATH = "path";
    /** The valbum row of the file's folder. */
    public static final String FOLDER_ID = "folder_id";
    /** 0 a clip cut from a recording, 1 any other file. */
    public static final String TYPE = "type";
    /** When the file was written (ms). */
    public static final String TIME = "time";

    public static final String CREATE_SQL = createSql("vimage");

    /**
     * Package-private so that VideoDao can share it. Example: createSql("vvideo") gives CREATE
     * TABLE vvideo with _id, path, folder_id, type and time.
     */
    static String createSql(String table) {
        return "CREATE TABLE " + table + " (" + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + PATH + " VARCHAR," + FOLDER_ID + " INTEGER," + TYPE + " TINYINT," + TIME + " BIGINT)";
    }
}
