package com.bririrex.app.sdk.utils;

import java.io.File;

/**
 * File sizes and folders on disk.
 */
public final class SizeFormatter {

    private SizeFormatter() {
    }

    /** Deletes the folder with everything in it. */
    public static void deleteDir(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
