/*
 * Hides the map provider behind one interface so screens handle Baidu and Google maps alike.
 * Markers and lines come back as the provider's own objects, typed Object, and go back in through
 * remove. Events flow out through the MapListener given to setMapListener.
 */
package com.bririrex.app.sdk.bz.map;

import android.os.Bundle;
import android.view.View;

import com.bririrex.app.sdk.bz.map.model.CameraParams;
import com.bririrex.app.sdk.bz.map.model.MapCameraParams;
import com.bririrex.app.sdk.bz.map.model.VLatLng;

import java.util.List;

/**
 * One map view, whichever map provider draws it: camera, markers, the route line, snapshots and
 * the view's lifecycle.
 */
public interface TrackMapController {

    void setCompassEnabled(boolean enabled);

    void setZoomControlsEnabled(boolean enabled);

    void setScrollEnabled(boolean enabled);

    void setRotateEnabled(boolean enabled);

    void setMyLocationEnabled(boolean enabled);

    void setMapListener(MapListener listener);

    void setCameraParams(CameraParams params);

    /**
     * Both implementations pass this on to setCameraParams, which always moves at once.
     */
    void moveCamera(MapCameraParams params);

    /**
     * A null centre keeps the current one. Mode 1 moves at once; other modes animate.
     */
    void moveCamera(VLatLng center, float zoom, int mode);

    /**
     * Takes the provider's own marker options and returns the provider's marker.
     */
    Object addMarker(Object options);

    /**
     * A marker showing the view, centred on the position.
     */
    Object addMarker(View icon, VLatLng position);

    /**
     * Returns the provider's line.
     */
    Object addPolyline(List<VLatLng> points, int color);

    /**
     * Takes a marker or line off the map.
     */
    void remove(Object overlay);

    /**
     * Draws the map into a bitmap and hands it to the listener's onSnapshotReady.
     */
    void snapshot();

    /**
     * The implementations forward these to the provider MapView's lifecycle calls, so the host
     * calls them from its own matching lifecycle callbacks.
     */
    void resume();

    void pause();

    void onStop();

    void lowMemory();

    void destroy();

    void saveState(Bundle outState);
}
