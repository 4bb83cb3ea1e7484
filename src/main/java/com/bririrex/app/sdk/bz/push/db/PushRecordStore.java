/*
 * Names the content URI of the interact table under DeviceUris.BASE_URI. The constructor ignores
 * its context and keeps no state.
 */
package com.bririrex.app.sdk.bz.push.db;

import android.content.Context;
import android.net.Uri;

import com.bririrex.app.sdk.provider.DeviceUris;

/**
 * The "interact" table of VYProvider. PushService creates it; nothing is stored through it yet.
 */
public class PushRecordStore {

    public static final Uri CONTENT_URI = DeviceUris.BASE_URI.buildUpon()
            .appendPath("interact").build();

    public PushRecordStore(Context context) {
    }
}
