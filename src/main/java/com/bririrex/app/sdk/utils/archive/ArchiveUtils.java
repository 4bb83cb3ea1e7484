/*
 * Extracts a gzip-compressed tar archive into a folder through Apache Commons Compress, reading it
 * as one stream entry by entry.
 */
package com.bririrex.app.sdk.utils.archive;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Unpacks archives (tar and gzip through commons-compress).
 */
public final class ArchiveUtils {

    private ArchiveUtils() {
    }

    /** Unpacks a .tar.gz file into destDir, keeping the folders of its entries. */
    public static void decompress(String tgzPath, String destDir) throws IOException {
        // The file stream is buffered, un-gzipped and then read as tar. Closing the outer tar
        // stream closes the whole chain, even when an entry fails and the IOException leaves the
        // method.
        try (TarArchiveInputStream in = new TarArchiveInputStream(new GzipCompressorInputStream(
                new BufferedInputStream(new FileInputStream(tgzPath))))) {
            TarArchiveEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                // Each entry's name, which may hold subfolders, is resolved under destDir.
                File file = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // The parent folder is made even when the archive holds no separate entry for it.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    // The tar stream reports its end at the end of the current entry, so
                    // transferTo copies just this file's bytes.
                    in.transferTo(out);
                }
            }
        }
    }
}
