package com.bririrex.app.sdk.bz.configmgr.db;

import android.net.Uri;

import com.bririrex.app.sdk.provider.DeviceUris;

/**
 * The "vconfig" table of VYProvider, at path "vconfig".
 */
public class ConfigDao {

    public static final Uri CONTENT_URI = DeviceUris.BASE_URI.buildUpon()
            .appendPath("vconfig").build();
}
