/*
 * Loads the fixes from the track's gpsDataPath in the background, returning an empty list when
 * there is no path. On the UI thread each fix becomes a VLatLng with 0 as its third argument. The
 * raw fixes go to both the speed and the elevation charts.
 */
package com.bririrex.app.ui.activity;

import android.os.AsyncTask;

import com.bririrex.app.sdk.bz.gps.model.GpsPoint;
import com.bririrex.app.sdk.bz.map.model.VLatLng;
import com.bririrex.app.sdk.bz.map.util.MapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the track's GPS fixes for the charts and the auto-play; trackPoints and the charts'
 * points share their indices.
 */
class TrackLoadTask extends AsyncTask<Object, Object, List<GpsPoint>> {

    final TraceDetailActivity activity;

    TrackLoadTask(TraceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<GpsPoint> doInBackground(Object... params) {
        String path = activity.track.gpsDataPath;
        return path == null ? new ArrayList<GpsPoint>() : MapUtils.loadTrackPoints(null, new File(path));
    }

    @Override
    protected void onPostExecute(List<GpsPoint> points) {
        // With no fixes nothing is replaced, so trackPoints and the charts keep whatever they held
        // before.
        if (points.isEmpty()) {
            return;
        }
        // Built in the same order as points, so one index names the same fix in trackPoints and in
        // both charts, which TraceDetailHandler relies on.
        List<VLatLng> latLngs = new ArrayList<VLatLng>();
        for (GpsPoint point : points) {
            latLngs.add(new VLatLng(point.getLatitude(), point.getLongitude(), 0));
        }
        activity.trackPoints = latLngs;
        activity.speedView.setGpsInfos(points);
        activity.elevationView.setGpsInfos(points);
    }
}
