/*
 * Holds the provider's content URIs; CONTENT_URI is the very same Uri object as BASE_URI, not a
 * child path.
 */
package com.bririrex.app.sdk.provider;

import android.net.Uri;

/**
 * The URIs of VYProvider; each Dao appends its path to BASE_URI.
 */
public final class DeviceUris {

    public static final Uri BASE_URI = Uri.parse("content://com.trendvision.apps.camera.c05");

    /**
     * The provider's root. VYProvider.delete deletes nothing for it.
     */
    public static final Uri CONTENT_URI = BASE_URI;

    private DeviceUris() {
    }
}
