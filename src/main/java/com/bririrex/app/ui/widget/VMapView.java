/*
 * Creates its map lazily on the first getAdapter call. Depending on SdkConfig.useGoogleMap, it
 * builds a Google or a Baidu MapView, adds it as a child and wraps it in the matching
 * TrackMapController. Later calls return that same controller, so the view stays empty until
 * getAdapter is first called.
 */
package com.bririrex.app.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.bririrex.app.sdk.SdkConfig;
import com.bririrex.app.sdk.bz.map.TrackMapController;
import com.bririrex.app.sdk.bz.map.impl.BaiduTrackMapController;
import com.bririrex.app.sdk.bz.map.impl.GoogleTrackMapController;

/**
 * A map of the configured provider (SdkConfig.useGoogleMap), reached through its controller. Its
 * context must be an Activity.
 */
public class VMapView extends FrameLayout {

    private TrackMapController adapter;

    public VMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrackMapController getAdapter() {
        // The provider flag is read only on the first call, so changing it later does not swap the
        // map.
        if (adapter == null) {
            // The context must be an Activity, or this cast throws.
            Activity activity = (Activity) getContext();
            View map;
            if (SdkConfig.useGoogleMap) {
                map = new com.google.android.gms.maps.MapView(activity);
                addView(map);
                adapter = new GoogleTrackMapController(activity, map, null, false);
            } else {
                map = new com.baidu.mapapi.map.MapView(activity);
                addView(map);
                adapter = new BaiduTrackMapController(activity, map, null, false);
            }
        }
        return adapter;
    }
}
