/*
 * Maps AppSettings to the one-row vconfig table through the content resolver. Booleans are stored
 * as 1 or 0 and read back as true only for 1; the space is stored as a long. queryAll returns rows
 * by _ID so callers can take the first, and update has no where clause, so it rewrites every row.
 */
package com.bririrex.app.sdk.bz.configmgr.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.bririrex.app.sdk.bz.config.model.AppSettings;
import com.bririrex.app.sdk.provider.BaseDao;
import com.bririrex.app.sdk.provider.DeviceUris;

import java.util.ArrayList;
import java.util.List;

/**
 * The "vconfig" table of VYProvider, at path "vconfig": one row of app settings.
 */
public class ConfigDao extends BaseDao<AppSettings> {

    public static final Uri CONTENT_URI = DeviceUris.BASE_URI.buildUpon()
            .appendPath("vconfig").build();

    public static final String AUTO_ENABLED = "auto_enabled";
    public static final String NEED_SPACE = "need_space";
    public static final String CAMERA_LOCK = "camera_lock";
    public static final String SDCARD_ENABLED = "sdcard_enabled";

    /**
     * Reads look columns up by name through getColumnIndexOrThrow, so the column order here does
     * not matter to them.
     */
    public static final String CREATE_SQL = "CREATE TABLE vconfig ("
            + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + AUTO_ENABLED + " TINYINT," + NEED_SPACE + " BIGINT," + CAMERA_LOCK + " TINYINT,"
            + SDCARD_ENABLED + " TINYINT)";

    public ConfigDao(Context context) {
        super(context);
    }

    @Override
    public void insert(AppSettings config) {
        mContext.getContentResolver().insert(CONTENT_URI, toValues(config));
    }

    @Override
    public List<AppSettings> queryAll() {
        List<AppSettings> configs = new ArrayList<AppSettings>();
        // A null projection returns all columns; sorting by _ID puts the first inserted row first.
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, null, null,
                BaseColumns._ID);
        // A null cursor gives an empty list, which DeviceConfigHolder takes as a first run.
        if (cursor == null) {
            return configs;
        }
        while (cursor.moveToNext()) {
            AppSettings config = new AppSettings();
            // A stored 2, or any value other than 1, reads as false.
            config.autoEnabled = cursor.getInt(cursor.getColumnIndexOrThrow(AUTO_ENABLED)) == 1;
            config.needSpace = cursor.getLong(cursor.getColumnIndexOrThrow(NEED_SPACE));
            config.cameraLock = cursor.getInt(cursor.getColumnIndexOrThrow(CAMERA_LOCK)) == 1;
            config.sdcardEnabled = cursor.getInt(cursor.getColumnIndexOrThrow(SDCARD_ENABLED)) == 1;
            configs.add(config);
        }
        cursor.close();
        return configs;
    }

    /** The table holds one row, so every row is written. */
    @Override
    public int update(AppSettings config) {
        // With a null selection every row gets these values: two rows would both become the same
        // settings.
        return mContext.getContentResolver().update(CONTENT_URI, toValues(config), null, null);
    }

    /**
     * Shared by insert and update, so both write the same four columns; _ID is left to
     * AUTOINCREMENT.
     */
    private static ContentValues toValues(AppSettings config) {
        ContentValues values = new ContentValues();
        values.put(AUTO_ENABLED, config.autoEnabled ? 1 : 0);
        values.put(NEED_SPACE, config.needSpace);
        values.put(CAMERA_LOCK, config.cameraLock ? 1 : 0);
        values.put(SDCARD_ENABLED, config.sdcardEnabled ? 1 : 0);
        return values;
    }
}
