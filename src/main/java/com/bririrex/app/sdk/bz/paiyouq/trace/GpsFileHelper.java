/*
 * A static check that only reads a file's kind and length; it deletes nothing itself.
 */
package com.bririrex.app.sdk.bz.paiyouq.trace;

import java.io.File;

/**
 * Judges the files in a device's GPS folder that are not named like GPS logs.
 */
public class GpsFileHelper {

    /**
     * The file's size, 0 for a folder, or -1 for an empty file, which is of no use and is deleted.
     */
    public static long checkFile(File file) {
        if (file.isDirectory()) {
            return 0;
        }
        long size = file.length();
        // File.length() is also 0 for a file that does not exist, so a missing file also gives -1.
        return size > 0 ? size : -1;
    }
}
