/*
 * Holds the content URI for the device uuid table, formed by appending "devuuid" to the provider's
 * base URI.
 */
package com.bririrex.app.sdk.bz.uuidmgr.db;

import android.net.Uri;

import com.bririrex.app.sdk.provider.DeviceUris;

/**
 * The "uuid" table of VYProvider, at path "devuuid".
 */
public class DevUuidDao {

    public static final Uri CONTENT_URI = DeviceUris.BASE_URI.buildUpon()
            .appendPath("devuuid").build();
}
