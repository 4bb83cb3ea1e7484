/*
 * Only gives a content URI, appended to the shared base URI as the track and point URIs are.
 */
package com.bririrex.app.sdk.bz.paiyouq.db;

import android.net.Uri;

import com.bririrex.app.sdk.provider.DeviceUris;

/**
 * The "story" table of VYProvider, at path "story".
 */
public class StoryDao {

    public static final Uri CONTENT_URI = DeviceUris.BASE_URI.buildUpon()
            .appendPath("story").build();
}
