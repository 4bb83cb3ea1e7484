package com.bririrex.app.sdk.bz.devmgr.db;

import android.net.Uri;

import com.bririrex.app.sdk.provider.DeviceUris;

/**
 * The "vdev" table of VYProvider, at path "device".
 */
public class DeviceDao {

    public static final Uri CONTENT_URI = DeviceUris.BASE_URI.buildUpon()
            .appendPath("device").build();
}
