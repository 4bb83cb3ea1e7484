/*
 * Makes route thumbnails on a background thread, while all map work is posted to the UI thread.
 * For each track without a thumbnail file, the thread draws the route, places the markers and
 * moves the camera. It then asks for snapshots until onSnapshotReady delivers one, scales and
 * saves it, and always removes the route line again. The blocking queue is the only handoff
 * between the map callback and the worker thread.
 */
package com.bririrex.app.ui.handlerview;

import android.graphics.Bitmap;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.map.MapListener;
import com.bririrex.app.sdk.bz.map.model.TrackBounds;
import com.bririrex.app.sdk.bz.map.model.VLatLng;
import com.bririrex.app.sdk.bz.paiyouq.model.MotionTrack;
import com.bririrex.app.sdk.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Makes the missing map thumbnails of the view's tracks on its map: the route with the start and
 * end markers moved onto it, snapshotted and saved at width x height.
 */
class ThumbGenerateWorker implements MapListener, Runnable {

    final TrackThumbGenerateView view;
    final String name;
    final int width, height;
    /**
     * Cleared before each track, so a late snapshot of the previous route is never saved as this
     * one.
     */
    private final BlockingQueue<Bitmap> snapshots = new LinkedBlockingQueue<Bitmap>();

    ThumbGenerateWorker(TrackThumbGenerateView view, String name, int width, int height) {
        this.view = view;
        this.name = name;
        this.width = width;
        this.height = height;
    }

    void startWork() {
        // The listener is set before the thread starts, so no snapshot callback arrives before the
        // worker is listening.
        view.mapAdapter.setMapListener(this);
        new Thread(this, name).start();
    }

    @Override
    public void run() {
        // Iterates over a copy, so changes to view.tracks during the run do not disturb this pass.
        for (final MotionTrack track : new ArrayList<MotionTrack>(view.tracks)) {
            if (track.thumbUrl != null && new File(track.thumbUrl).isFile()) {
                continue;
            }
            final List<VLatLng> route = view.trackManager.getRoute(track);
            // A route of fewer than two points has no line to draw, so it is skipped.
            if (route.size() < 2) {
                continue;
            }
            snapshots.clear();
            // Holds the polyline handle. It is written and later removed on the UI thread, where
            // posted runnables run in order.
            final Object[] line = new Object[1];
            view.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    line[0] = view.mapAdapter.addPolyline(route, view.getResources().getColor(R.color.track_route));
                    view.startMarker.setPosition(route.get(0));
                    view.endMarker.setPosition(route.get(route.size() - 1));
                    TrackBounds bounds = new TrackBounds(route);
                    view.mapAdapter.moveCamera(bounds.center(), bounds.zoomLevel(width, height, bounds), 1);
                }
            });
            try {
                Bitmap snapshot = takeSnapshot();
                if (snapshot != null) {
                    view.trackManager.saveThumb(track, Bitmap.createScaledBitmap(snapshot, width, height, true));
                }
            } catch (InterruptedException e) {
                // An interrupt ends the whole run, and later tracks get no thumbnail; the finally
                // block still removes this route.
                Logger.e("JourneyAdapter", e);
                return;
            } finally {
                view.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.mapAdapter.remove(line[0]);
                    }
                });
            }
        }
    }

    /**
     * The map's snapshot; a map not laid out yet has none, so it is asked again, for 5 s at most.
     */
    private Bitmap takeSnapshot() throws InterruptedException {
        Runnable snapshot = new Runnable() {
            @Override
            public void run() {
                view.mapAdapter.snapshot();
            }
        };
        Bitmap bitmap = null;
        // Twenty requests with a 250 ms wait each make the 5 s limit. Each request is posted after
        // the drawing work, so it runs after that work on the UI thread.
        for (int i = 0; i < 20 && bitmap == null; i++) {
            view.activity.runOnUiThread(snapshot);
            bitmap = snapshots.poll(250, TimeUnit.MILLISECONDS);
        }
        return bitmap;
    }

    @Override
    public void onMapLoaded() {
    }

    @Override
    public void onMapStatusChange(VLatLng center, float zoom) {
    }

    @Override
    public boolean onMarkerClick(Object marker) {
        return false;
    }

    @Override
    public void onSnapshotReady(Bitmap bitmap) {
        // Null snapshots are dropped, so the worker's poll times out and the worker asks again.
        if (bitmap != null) {
            snapshots.offer(bitmap);
        }
    }
}
