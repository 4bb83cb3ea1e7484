package com.bririrex.app.ui.util;

import com.bririrex.app.sdk.bz.storage.model.StoragePaths;
import com.bririrex.app.sdk.utils.SizeFormatter;

import java.io.File;

/**
 * The app's caches.
 */
public final class CacheMgr {

    public static final FileCache fileCache = new FileCache();

    private CacheMgr() {
    }

    /** Files kept per user in the cache folder. */
    public static final class FileCache {

        /**
         * Copies a GPS log into the cache folder of key (a user); returns the copy's path, or null
         * when the copy fails.
         */
        public String copyGpsData(String key, String src) {
            String dest = StoragePaths.baseDir + "cache" + File.separator + "gps" + File.separator
                    + key + File.separator + new File(src).getName();
            return SizeFormatter.copyFile(src, dest) ? dest : null;
        }
    }
}
