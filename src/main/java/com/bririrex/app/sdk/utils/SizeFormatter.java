/*
 * Turns byte counts into short text and does file work on paths. copyFile and deleteFile lean on
 * IoUtils, StringUtils and Logger. Failures in the folder and delete helpers are not reported,
 * while copyFile reports them by returning false.
 */
package com.bririrex.app.sdk.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Sizes for display (bytes in G, M or K with one decimal, such as 1.5G, or B), and file and folder
 * helpers.
 */
public final class SizeFormatter {

    private SizeFormatter() {
    }

    public static String format(long bytes) {
        String[] units = {"G", "M", "K"};
        for (int i = 0; i < units.length; i++) {
            // The units run from largest to smallest: i=0 gives 1<<30 (G), i=1 gives 1<<20 (M),
            // i=2 gives 1<<10 (K). The first unit the size reaches wins.
            long unit = 1L << (10 * (units.length - i));
            if (bytes >= unit) {
                // For 1572864 bytes, G is not reached, but 1<<20 is, so the result is 1572864 /
                // 1048576 = "1.5M".
                return String.format(Locale.US, "%.1f%s", bytes / (double) unit, units[i]);
            }
        }
        // Sizes under 1024, including zero and negatives, fall through the loop and come out as
        // whole bytes, such as "1023B".
        return bytes + "B";
    }

    /** Makes the folder and its parents. */
    public static void createDir(String path) {
        new File(path).mkdirs();
    }

    /** Copies src to dest, making dest's folder; false when it fails. */
    public static boolean copyFile(String src, String dest) {
        File target = new File(dest);
        target.getParentFile().mkdirs();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, and that ends the loop. Each pass writes
            // only the n bytes just read.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            Logger.e("SizeFormatter", e);
            return false;
        } finally {
            // Either stream is still null when opening failed, so closeQuietly gets whatever was
            // opened, and both are closed on success and on failure.
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
    }

    /** Deletes the file if there is one; an empty or null path is ignored. */
    public static void deleteFile(String path) {
        if (!StringUtils.isEmpty(path)) {
            new File(path).delete();
        }
    }

    /** Deletes the folder with everything in it. */
    public static void deleteDir(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        // listFiles returns null for a plain file or an unreadable path, so only folders recurse.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // The children are removed first because a folder cannot be deleted while it still holds
        // entries.
        file.delete();
    }
}
