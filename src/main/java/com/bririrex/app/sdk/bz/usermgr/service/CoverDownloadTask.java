/*
 * Fetches the user's coverPath URL into a temporary .part file beside the target, then renames it
 * over the target and calls the receiver. The rename is the only step that touches the target, so
 * readers never see a half-written avatar. A non-200 answer or an I/O error ends the task without
 * notifying anyone.
 */
package com.bririrex.app.sdk.bz.usermgr.service;

import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a user's avatar (coverPath) to a file, on a thread of the given name, and tells the
 * receiver when the file is complete. A failed download leaves the old file.
 */
public class CoverDownloadTask implements Runnable {

    private final String name;

    private final User user;

    private final File file;

    private final CoverDownloadReceiver receiver;

    public CoverDownloadTask(AccountService service, String name, User user, File file,
            CoverDownloadReceiver receiver) {
        this.name = name;
        this.user = user;
        this.file = file;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        // Renames the worker thread so logs and thread dumps show this download; nothing resets
        // the name afterwards.
        Thread.currentThread().setName(name);
        File part = new File(file.getPath() + ".part");
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(user.coverPath).openConnection();
            try {
                // Only 200 counts. Any other code is logged and the task returns, and the finally
                // below still disconnects.
                if (conn.getResponseCode() != 200) {
                    Logger.warn("CoverDownloadTask", "cover " + user.coverPath + ": " + conn.getResponseCode());
                    return;
                }
                // Both streams close at the end of this block, so every byte is flushed to the
                // part file before the rename below.
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                }
            } finally {
                conn.disconnect();
            }
            // The receiver is told only when the rename succeeds.
            if (part.renameTo(file)) {
                receiver.onDownloaded();
            }
        } catch (IOException e) {
            Logger.e("CoverDownloadTask", e);
            // Removes any partial part file so the next attempt starts over; the target file is
            // not touched.
            part.delete();
        }
    }
}
