/*
 * Writes a GPS point into the given TextView and counts the track points collected so far.
 */
package com.bririrex.app.ui.player;

import android.widget.TextView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.gps.model.GpsPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The place of the frame shown: its position and speed, and the points of the track so far.
 */
public class PlayerMapManager {

    private final TextView view;

    private final List<GpsPoint> locations = new ArrayList<GpsPoint>();

    public PlayerMapManager(TextView view) {
        this.view = view;
    }

    /**
     * The points are copied into this list, so later changes to the caller's list do not affect
     * it.
     */
    public void setLocations(List<GpsPoint> points) {
        locations.clear();
        locations.addAll(points);
    }

    /** Shows point (null: no position); a live point is added to the track. */
    public void setLocation(GpsPoint point, boolean realTime) {
        if (point == null || !point.valid) {
            view.setText(R.string.player_no_location);
            return;
        }
        // Only live points are added, and the same point object passed twice in a row is counted
        // once.
        if (realTime && (locations.isEmpty() || locations.get(locations.size() - 1) != point)) {
            locations.add(point);
        }
        // Speed is multiplied by 1.852 and rounded, so a speed of 10 shows as 19 km/h.
        view.setText(String.format(Locale.US, "%.5f, %.5f  %.0f km/h  (%d)", point.getLatitude(),
                point.getLongitude(), point.speed * 1.852f, locations.size()));
    }
}
