/*
 * Map callbacks for the track list, whose behaviour depends on whether a track is selected.
 */
package com.bririrex.app.ui.activity;

import android.graphics.Bitmap;

import com.bririrex.app.sdk.bz.map.MapListener;
import com.bririrex.app.sdk.bz.map.model.VLatLng;

/**
 * Remembers where the user left the track list's map, and hands the snapshots of drawn tracks to
 * MapThumbCreateTask.
 */
class TracesMapListener implements MapListener {

    final TracesActivity activity;

    TracesMapListener(TracesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded() {
    }

    @Override
    public void onMapStatusChange(VLatLng center, float zoom) {
        // Saved only while no track is selected, so camera moves made to show a track never
        // overwrite the position the user left.
        if (activity.selectedTrack == null) {
            activity.mapCenter = center;
            activity.mapZoom = zoom;
        }
    }

    @Override
    public boolean onMarkerClick(Object marker) {
        return false;
    }

    @Override
    public void onSnapshotReady(Bitmap bitmap) {
        if (bitmap != null && activity.selectedTrack != null) {
            // Queued only while a track is selected; null bitmaps are dropped.
            MapThumbCreateTask.SNAPSHOTS.offer(bitmap);
        }
    }
}
