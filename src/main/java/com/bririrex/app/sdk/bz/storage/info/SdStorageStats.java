/*
 * Reports the total byte size of the file system that holds StoragePaths.baseDir, read through
 * StatFs on each call.
 */
package com.bririrex.app.sdk.bz.storage.info;

import android.os.StatFs;

import com.bririrex.app.sdk.bz.storage.model.StoragePaths;

/**
 * The phone storage that holds the app's files (StoragePaths.baseDir).
 */
public class SdStorageStats {

    /** Bytes. */
    public long getTotalSize() {
        return new StatFs(StoragePaths.baseDir).getTotalBytes();
    }
}
