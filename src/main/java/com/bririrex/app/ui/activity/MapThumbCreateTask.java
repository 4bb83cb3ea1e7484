/*
 * Background thread that walks a copy of the shown tracks and, for each one without a thumbnail
 * file, draws its route on the UI thread, waits for a snapshot on the static SNAPSHOTS queue and
 * saves it. All map calls are posted with runOnUiThread; only the waiting and the saving happen on
 * this thread.
 */
package com.bririrex.app.ui.activity;

import android.graphics.Bitmap;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.map.model.TrackBounds;
import com.bririrex.app.sdk.bz.map.model.VLatLng;
import com.bririrex.app.sdk.bz.paiyouq.model.MotionTrack;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Makes the missing map thumbnails of the listed tracks: draws each route on the screen's map,
 * takes the map's snapshot (handed over by TracesMapListener), saves it at width x height and
 * refreshes the list; at the end the map goes back to where it was.
 */
class MapThumbCreateTask extends Thread {

    /** Snapshots of the map while a track is drawn on it. */
    static final BlockingQueue<Bitmap> SNAPSHOTS = new LinkedBlockingQueue<Bitmap>();

    final TracesActivity activity;
    /**
     * width and height are the thumbnail size in pixels, used both to fit the camera and to scale
     * the snapshot.
     */
    final int width, height;

    MapThumbCreateTask(TracesActivity activity, String name, int width, int height) {
        super(name);
        this.activity = activity;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        // A copy is walked, so changes the UI thread makes to resFragList cannot break the loop.
        for (Resfrag resfrag : new ArrayList<Resfrag>(activity.resFragList)) {
            final MotionTrack track = resfrag.track;
            // Checked before each track, so a closed screen stops the work between tracks.
            if (!activity.isActivityAlive()) {
                return;
            }
            // A track whose thumbUrl names an existing file is skipped.
            if (track.thumbUrl != null && new File(track.thumbUrl).isFile()) {
                continue;
            }
            final List<VLatLng> route = activity.trackManager.getRoute(track);
            // A route of fewer than two points cannot be drawn as a line and is skipped.
            if (route.size() < 2) {
                continue;
            }
            // Old snapshots are cleared first, so a bitmap from an earlier track is not saved for
            // this one.
            SNAPSHOTS.clear();
            // A one-element array lets the drawing Runnable hand the polyline to the cleanup
            // Runnable.
            final Object[] line = new Object[1];
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.selectedTrack = track;
                    line[0] = activity.trackMapCtrl.addPolyline(route, activity.getResources().getColor(R.color.track_route));
                    TrackBounds bounds = new TrackBounds(route);
                    activity.trackMapCtrl.moveCamera(bounds.center(), bounds.zoomLevel(width, height, bounds), 1);
                }
            });
            try {
                // Runnables posted from this thread with runOnUiThread run in order, so the route
                // is drawn and the camera moved before the first snapshot request.
                Bitmap snapshot = takeSnapshot();
                if (snapshot != null) {
                    // A null after every try saves nothing; the cleanup in finally still runs.
                    activity.trackManager.saveThumb(track, Bitmap.createScaledBitmap(snapshot, width, height, true));
                }
            } catch (InterruptedException e) {
                Logger.e("MapThumbCreateTask", e);
                // An interrupt ends the thread; finally still removes the line, but the camera is
                // not moved back.
                return;
            } finally {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.trackMapCtrl.remove(line[0]);
                        activity.selectedTrack = null;
                        activity.adapter.notifyDataSetChanged();
                    }
                });
            }
        }
        // After the last track the camera returns to the saved center and zoom.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.trackMapCtrl.moveCamera(activity.mapCenter, activity.mapZoom, 1);
            }
        });
    }

    /**
     * The map's snapshot; a map not laid out yet has none, so it is asked again, for 5 s at most.
     */
    private Bitmap takeSnapshot() throws InterruptedException {
        Runnable snapshot = new Runnable() {
            @Override
            public void run() {
                activity.trackMapCtrl.snapshot();
            }
        };
        Bitmap bitmap = null;
        // At most 20 tries of 250 ms each; a new snapshot request is posted on every try, so
        // several can be pending at once.
        for (int i = 0; i < 20 && bitmap == null; i++) {
            activity.runOnUiThread(snapshot);
            bitmap = SNAPSHOTS.poll(250, TimeUnit.MILLISECONDS);
        }
        return bitmap;
    }
}
