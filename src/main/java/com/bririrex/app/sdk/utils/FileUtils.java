/*
 * Path checks against the app's storage folders; isTempFile is a plain string-prefix test on the
 * temp directory that StoragePaths gives.
 */
package com.bririrex.app.sdk.utils;

import com.bririrex.app.sdk.bz.storage.model.StoragePaths;

public final class FileUtils {

    private FileUtils() {
    }

    /** The path is in the temp folder, where files being recorded are kept. */
    public static boolean isTempFile(String path) {
        return path != null && path.startsWith(StoragePaths.getTempDir());
    }
}
