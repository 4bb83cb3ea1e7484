/*
 * Maps each marker object returned by trackMapCtrl to the overlay it shows and that overlay's
 * number, so a marker click can be routed back to its overlay.
 */
package com.bririrex.app.ui.activity;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bririrex.app.sdk.bz.map.model.MarkerData;
import com.bririrex.app.sdk.bz.map.model.PointOverlay;
import com.bririrex.app.sdk.bz.map.model.TrackOverlay;

import java.util.HashMap;
import java.util.Map;

/**
 * Puts the detail screen's point overlays on its map and opens a point's popup when its marker is
 * clicked. Markers are numbered from 1 within their kind.
 */
class TraceOverlayManager {

    final TraceDetailActivity activity;
    /**
     * Keys are whatever addMarker returned; the map's size doubles as the count of overlays
     * already placed.
     */
    private final Map<Object, MarkerData> markers = new HashMap<Object, MarkerData>();
    /**
     * One counter per overlay type, indexed by type, so types must be 0 to 4.
     */
    private final int[] counts = new int[5];

    TraceOverlayManager(TraceDetailActivity activity) {
        this.activity = activity;
    }

    /** Adds markers for the overlays not on the map yet. */
    void refresh() {
        // Starts at markers.size(), so overlays may only be appended to activity.overlays; e.g.
        // with 3 markers and 5 overlays, only indices 3 and 4 are added.
        for (int i = markers.size(); i < activity.overlays.size(); i++) {
            TrackOverlay overlay = activity.overlays.get(i);
            ImageView icon = new ImageView(activity);
            icon.setLayoutParams(new ViewGroup.LayoutParams(overlay.width, overlay.height));
            icon.setImageResource(iconOf(overlay.type));
            Object marker = activity.trackMapCtrl.addMarker(icon, overlay.position);
            // Pre-increment makes numbering start at 1 for each type, e.g. brakes 1, 2 and turns
            // 1, with no shared sequence.
            markers.put(marker, new MarkerData(overlay, ++counts[overlay.type]));
        }
    }

    boolean onMarkerClick(Object marker) {
        MarkerData data = markers.get(marker);
        if (data == null) {
            // Unknown markers are not handled, so the click is left to the map's default
            // behaviour.
            return false;
        }
        activity.showPointInfo(data.overlay.data, data);
        return true;
    }

    private static int iconOf(int type) {
        switch (type) {
            case PointOverlay.TYPE_BRAKES:
                return com.bririrex.app.R.drawable.track_point_type_brake_map;
            case PointOverlay.TYPE_TURN:
                return com.bririrex.app.R.drawable.track_point_type_turn_map;
            case PointOverlay.TYPE_PROPERTY:
                return com.bririrex.app.R.drawable.track_point_type_property_map;
            case PointOverlay.TYPE_IMAGE:
                return com.bririrex.app.R.drawable.track_point_type_image_map;
            // Any type not listed above gets this icon.
            default:
                return com.bririrex.app.R.drawable.track_point_type_accelertion_map;
        }
    }
}
