package com.bririrex.app.sdk.utils;

import java.io.File;
import java.util.Locale;

/**
 * Sizes for display (bytes in G, M or K with one decimal, such as 1.5G, or B) and folders on disk.
 */
public final class SizeFormatter {

    private SizeFormatter() {
    }

    public static String format(long bytes) {
        String[] units = {"G", "M", "K"};
        for (int i = 0; i < units.length; i++) {
            long unit = 1L << (10 * (units.length - i));
            if (bytes >= unit) {
                return String.format(Locale.US, "%.1f%s", bytes / (double) unit, units[i]);
            }
        }
        return bytes + "B";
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
