/*
 * Loads the track's route off the UI thread through the activity's trackManager, then draws it on
 * the UI thread and always ends by building the point overlays. fitRoute is also called by
 * TraceMapListener when the map loads. It moves the camera only once both the route bounds and the
 * map view exist, so whichever of route load and map load finishes last does the fit.
 */
package com.bririrex.app.ui.activity;

import android.os.AsyncTask;
import android.view.View;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.map.model.TrackBounds;
import com.bririrex.app.sdk.bz.map.model.VLatLng;

import java.util.List;

/**
 * Reads the route, then draws it with start and end markers, fits the map to it and adds the
 * point markers.
 */
class RouteOverlayTask extends AsyncTask<Object, Object, List<VLatLng>> {

    final TraceDetailActivity activity;

    RouteOverlayTask(TraceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<VLatLng> doInBackground(Object... params) {
        return activity.trackManager.getRoute(activity.track);
    }

    @Override
    protected void onPostExecute(List<VLatLng> route) {
        // The activity may be gone when the load ends; then nothing is drawn, and the overlays are
        // not built either.
        if (!activity.isActivityAlive()) {
            return;
        }
        // A line needs two points; with 0 or 1 points no line, markers or bounds are set, but the
        // overlays below are still built.
        if (route.size() >= 2) {
            activity.trackMapCtrl.addPolyline(route, activity.getResources().getColor(R.color.track_route));
            activity.trackMapCtrl.addMarker(marker(R.drawable.track_point_type_start), route.get(0));
            activity.trackMapCtrl.addMarker(marker(R.drawable.track_point_type_end), route.get(route.size() - 1));
            // Stored on the track so that fitRoute can use it later, for example from onMapLoaded.
            activity.track.bounds = new TrackBounds(route);
            fitRoute(activity);
        }
        activity.buildOverlays();
    }

    private View marker(int background) {
        View view = View.inflate(activity, R.layout.track_marker_pup, null);
        view.setBackgroundResource(background);
        return view;
    }

    /** Centres and zooms the map on the route, once both are there. */
    static void fitRoute(TraceDetailActivity activity) {
        TrackBounds bounds = activity.track.bounds;
        if (bounds != null && activity.mapView != null) {
            // Zoom is computed from the map view's current pixel width and height together with
            // the bounds; the last argument of 1 is passed through unchanged.
            activity.trackMapCtrl.moveCamera(bounds.center(),
                    bounds.zoomLevel(activity.mapView.getWidth(), activity.mapView.getHeight(), bounds), 1);
        }
    }
}
