/*
 * Names the album folder table: its content uri under DeviceUris.BASE_URI, the name column, and
 * the SQL that creates it with an autoincrement _id.
 */
package com.bririrex.app.sdk.bz.albummgr.db;

import android.net.Uri;
import android.provider.BaseColumns;

import com.bririrex.app.sdk.provider.DeviceUris;

/**
 * The "valbum" table of VYProvider, at path "valbum": the album's folders by name.
 */
public class AlbumDao {

    public static final Uri CONTENT_URI = DeviceUris.BASE_URI.buildUpon()
            .appendPath("valbum").build();

    public static final String NAME = "name";

    public static final String CREATE_SQL = "CREATE TABLE valbum (" + BaseColumns._ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT," + NAME + " VARCHAR)";
}
