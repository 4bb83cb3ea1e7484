/*
 * Map callbacks for the detail screen; map status changes and snapshots are ignored here.
 */
package com.bririrex.app.ui.activity;

import android.graphics.Bitmap;

import com.bririrex.app.sdk.bz.map.MapListener;
import com.bririrex.app.sdk.bz.map.model.VLatLng;

/**
 * The detail map: once it has its size the route is fitted into it; a point marker's click opens
 * its popup.
 */
class TraceMapListener implements MapListener {

    final TraceDetailActivity activity;

    TraceMapListener(TraceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded() {
        // Uses the same fit as RouteOverlayTask, which does nothing until the route bounds are
        // set.
        RouteOverlayTask.fitRoute(activity);
    }

    @Override
    public void onMapStatusChange(VLatLng center, float zoom) {
    }

    @Override
    public boolean onMarkerClick(Object marker) {
        // False for markers the overlay manager did not add, such as the start and end markers
        // RouteOverlayTask draws.
        return activity.overlayManager.onMarkerClick(marker);
    }

    @Override
    public void onSnapshotReady(Bitmap bitmap) {
    }
}
