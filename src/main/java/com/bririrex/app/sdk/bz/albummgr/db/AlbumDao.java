package com.bririrex.app.sdk.bz.albummgr.db;

import android.net.Uri;

import com.bririrex.app.sdk.provider.DeviceUris;

/**
 * The "valbum" table of VYProvider, at path "valbum".
 */
public class AlbumDao {

    public static final Uri CONTENT_URI = DeviceUris.BASE_URI.buildUpon()
            .appendPath("valbum").build();
}
