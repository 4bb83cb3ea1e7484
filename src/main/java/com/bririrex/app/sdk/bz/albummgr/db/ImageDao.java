package com.bririrex.app.sdk.bz.albummgr.db;

import android.net.Uri;

import com.bririrex.app.sdk.provider.DeviceUris;

/**
 * The "vimage" table of VYProvider, at path "vimage".
 */
public class ImageDao {

    public static final Uri CONTENT_URI = DeviceUris.BASE_URI.buildUpon()
            .appendPath("vimage").build();
}
