/*
 * Content URI for update records: the provider's base URI with the path segment vupdateinfo
 * appended.
 */
package com.bririrex.app.sdk.bz.updatemgr.db;

import android.net.Uri;

import com.bririrex.app.sdk.provider.DeviceUris;

/**
 * The "vupdate" table of VYProvider, at path "vupdateinfo".
 */
public class UpdateInfoDao {

    public static final Uri CONTENT_URI = DeviceUris.BASE_URI.buildUpon()
            .appendPath("vupdateinfo").build();
}
