/*
 * Builds folder paths under the static baseDir, which must be set before any method is used. Each
 * result ends with the separator, so file names can be appended directly.
 */
package com.bririrex.app.sdk.bz.storage.model;

import com.bririrex.app.sdk.bz.device.model.CameraDevice;

import java.io.File;

/**
 * Where the app keeps its files.
 */
public class StoragePaths {

    /** The app's storage folder, ending in "/"; set when the SDK starts. */
    public static String baseDir;

    /**
     * A device's folder of one kind of file, ending in "/": 0 photos, 2 GPS logs. The BSSID's
     * colons become underscores.
     */
    public static String getDevicePath(CameraDevice device, int type) {
        // A BSSID of aa:bb with type 0 gives baseDir + "devices/aa_bb/0/".
        return baseDir + "devices" + File.separator + device.bssid.replace(':', '_') + File.separator
                + type + File.separator;
    }

    /** The phone's album: clips cut from the devices' recordings and photos, ending in "/". */
    public static String getAlbumDir() {
        return baseDir + "album" + File.separator;
    }

    /** Files being recorded or copied, ending in "/". */
    public static String getTempDir() {
        return baseDir + "temp" + File.separator;
    }
}
