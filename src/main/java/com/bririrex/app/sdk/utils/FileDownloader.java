/*
 * Streams one HTTP GET into a file on the calling thread, reports progress after each chunk, and
 * disconnects in all cases.
 */
package com.bririrex.app.sdk.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL into a file.
 */
public class FileDownloader {

    /** Told of the bytes written so far and the whole length (-1 when the server gives none). */
    public interface ProgressListener {
        void onProgress(long written, long total);
    }

    /**
     * Writes the answer's body into file, after what it holds when append is true. Throws when
     * the server cannot be reached or does not answer 200.
     */
    public void download(String url, File file, ProgressListener listener, boolean append) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            long total = connection.getContentLengthLong();
            // Counts only this download's bytes, so with append the progress leaves out what the
            // file already held.
            long written = 0;
            byte[] buf = new byte[8192];
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(file, append)) {
                int n;
                while ((n = in.read(buf)) != -1) {
                    // An IOException in the middle of reading leaves the bytes written so far in
                    // the file.
                    out.write(buf, 0, n);
                    written += n;
                    if (listener != null) {
                        listener.onProgress(written, total);
                    }
                }
            }
        } finally {
            // Runs after the streams are closed, and also when an exception is thrown.
            connection.disconnect();
        }
    }
}
