/*
 * Copies the track's GPS log from its URL into the temp folder on a worker thread, then builds the
 * screen on the UI thread. The local path replaces the remote one only when the copy succeeded.
 */
package com.bririrex.app.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;

import com.bririrex.app.sdk.bz.storage.model.StoragePaths;
import com.bririrex.app.sdk.utils.IoUtils;
import com.bririrex.app.sdk.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Fetches a track's GPS log from the server into the temp folder, then builds the screen and its
 * map as onCreate would have.
 */
class TrackQueryTask extends AsyncTask<Object, Object, String> {

    final TraceDetailActivity activity;
    final Bundle savedInstanceState;

    TrackQueryTask(TraceDetailActivity activity, Bundle savedInstanceState) {
        this.activity = activity;
        this.savedInstanceState = savedInstanceState;
    }

    /** The local copy's path, or null when the download fails. */
    @Override
    protected String doInBackground(Object... params) {
        String url = activity.track.gpsDataPath;
        // The local name is the URL's last path segment, so a URL ending "/logs/t1.gpx" becomes
        // t1.gpx in the temp folder, and a later track with the same name overwrites it.
        File file = new File(StoragePaths.getTempDir(), url.substring(url.lastIndexOf('/') + 1));
        // Makes sure the temp folder exists before FileOutputStream opens the file in it.
        file.getParentFile().mkdirs();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new URL(url).openStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            Logger.e("TrackQueryTask", e);
            // Null tells onPostExecute to keep the remote URL as the track's path.
            return null;
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
    }

    @Override
    protected void onPostExecute(String path) {
        // The activity may be gone by the time the download finishes; building views on it would
        // then fail.
        if (!activity.isActivityAlive()) {
            return;
        }
        if (path != null) {
            activity.track.gpsDataPath = path;
        }
        // Views and map are built whether or not the download worked, so a failed copy still shows
        // the screen.
        activity.initViews();
        activity.initMapView(savedInstanceState);
    }
}
