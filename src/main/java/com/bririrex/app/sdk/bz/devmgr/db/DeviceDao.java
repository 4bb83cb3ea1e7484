/*
 * Stores each joined device's identity and password in the vdev table through the content resolver
 * and rebuilds CameraDevice objects from it. Only these six fields persist; session, abilities,
 * settings and card data live in memory and are read again from the device. update matches rows by
 * uuid, so the uuid has to be set before a device is written.
 */
package com.bririrex.app.sdk.bz.devmgr.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.bririrex.app.sdk.bz.device.model.CameraDevice;
import com.bririrex.app.sdk.provider.BaseDao;
import com.bririrex.app.sdk.provider.DeviceUris;

import java.util.ArrayList;
import java.util.List;

/**
 * The "vdev" table of VYProvider, at path "device": the devices the app has joined, with their
 * passwords. Rows are matched by uuid.
 */
public class DeviceDao extends BaseDao<CameraDevice> {

    public static final Uri CONTENT_URI = DeviceUris.BASE_URI.buildUpon()
            .appendPath("device").build();

    public static final String DEV_UUID = "dev_uuid";
    public static final String DEV_BSSID = "dev_bssid";
    public static final String DEV_SSID = "dev_ssid";
    public static final String DEV_NAME = "dev_name";
    public static final String DEV_PWD = "dev_pwd";
    public static final String DEV_TYPE = "dev_type";

    public static final String CREATE_SQL = "CREATE TABLE vdev ("
            + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + DEV_UUID + " VARCHAR," + DEV_BSSID + " VARCHAR," + DEV_SSID + " VARCHAR,"
            + DEV_NAME + " VARCHAR," + DEV_PWD + " VARCHAR," + DEV_TYPE + " TINYINT)";

    public DeviceDao(Context context) {
        super(context);
    }

    @Override
    public void insert(CameraDevice device) {
        mContext.getContentResolver().insert(CONTENT_URI, toValues(device));
    }

    @Override
    public List<CameraDevice> queryAll() {
        List<CameraDevice> devices = new ArrayList<CameraDevice>();
        // Rows come back in insert order, which is the order DeviceManager searches for matches.
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, null, null,
                BaseColumns._ID);
        // A null cursor gives an empty list, so start loads no devices.
        if (cursor == null) {
            return devices;
        }
        while (cursor.moveToNext()) {
            // connected and the other runtime fields keep their defaults, so a loaded device has
            // no session until login.
            CameraDevice device = new CameraDevice();
            device.uuid = cursor.getString(cursor.getColumnIndexOrThrow(DEV_UUID));
            device.bssid = cursor.getString(cursor.getColumnIndexOrThrow(DEV_BSSID));
            device.ssid = cursor.getString(cursor.getColumnIndexOrThrow(DEV_SSID));
            device.name = cursor.getString(cursor.getColumnIndexOrThrow(DEV_NAME));
            device.password = cursor.getString(cursor.getColumnIndexOrThrow(DEV_PWD));
            device.devType = cursor.getInt(cursor.getColumnIndexOrThrow(DEV_TYPE));
            devices.add(device);
        }
        cursor.close();
        return devices;
    }

    @Override
    public int update(CameraDevice device) {
        // Rewrites every row with this uuid; a uuid with no row changes nothing and returns 0.
        return mContext.getContentResolver().update(CONTENT_URI, toValues(device),
                DEV_UUID + "=?", new String[] { device.uuid });
    }

    /**
     * Shared by insert and update, so both write all six columns; the row's _ID is left to
     * AUTOINCREMENT.
     */
    private static ContentValues toValues(CameraDevice device) {
        ContentValues values = new ContentValues();
        values.put(DEV_UUID, device.uuid);
        values.put(DEV_BSSID, device.bssid);
        values.put(DEV_SSID, device.ssid);
        values.put(DEV_NAME, device.name);
        values.put(DEV_PWD, device.password);
        values.put(DEV_TYPE, device.devType);
        return values;
    }
}
