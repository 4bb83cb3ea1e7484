/*
 * Adapts Baidu's MapView and BaiduMap to TrackMapController. The constructor takes the map from
 * the view and registers this object for marker clicks, load and status changes; snapshot
 * registers it again for each request. Each Baidu callback reaches the MapListener only when one
 * is set, so events before setMapListener are dropped. Positions go in through
 * VLatLng.toBaiduLatLng and come out tagged gpsType 1.
 */
package com.bririrex.app.sdk.bz.map.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.bririrex.app.sdk.bz.map.MapListener;
import com.bririrex.app.sdk.bz.map.TrackMapController;
import com.bririrex.app.sdk.bz.map.model.CameraParams;
import com.bririrex.app.sdk.bz.map.model.MapCameraParams;
import com.bririrex.app.sdk.bz.map.model.VLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * A track map drawn by Baidu's map view (the view given, declared as a com.baidu.mapapi.map.MapView).
 */
public class BaiduTrackMapController implements TrackMapController, BaiduMap.OnMarkerClickListener,
        BaiduMap.OnMapLoadedCallback, BaiduMap.OnMapStatusChangeListener, BaiduMap.SnapshotReadyCallback {

    private final MapView mapView;
    private final BaiduMap map;
    private MapListener listener;

    public BaiduTrackMapController(Activity activity, View mapView, Bundle savedInstanceState,
            boolean zoomControls) {
        // Throws ClassCastException when the view is not Baidu's MapView.
        this.mapView = (MapView) mapView;
        map = this.mapView.getMap();
        this.mapView.showZoomControls(zoomControls);
        map.setOnMarkerClickListener(this);
        map.setOnMapLoadedCallback(this);
        map.setOnMapStatusChangeListener(this);
    }

    @Override
    public void setCompassEnabled(boolean enabled) {
        map.getUiSettings().setCompassEnabled(enabled);
    }

    @Override
    public void setZoomControlsEnabled(boolean enabled) {
        mapView.showZoomControls(enabled);
    }

    @Override
    public void setScrollEnabled(boolean enabled) {
        map.getUiSettings().setScrollGesturesEnabled(enabled);
    }

    @Override
    public void setRotateEnabled(boolean enabled) {
        map.getUiSettings().setRotateGesturesEnabled(enabled);
    }

    @Override
    public void setMyLocationEnabled(boolean enabled) {
        map.setMyLocationEnabled(enabled);
    }

    @Override
    public void setMapListener(MapListener listener) {
        this.listener = listener;
    }

    @Override
    public void setCameraParams(CameraParams params) {
        // Always mode 1, so camera parameters jump without animation.
        moveCamera(params.center, params.zoom, 1);
    }

    @Override
    public void moveCamera(MapCameraParams params) {
        // Passed on as CameraParams, so this too moves at once.
        setCameraParams(params);
    }

    @Override
    public void moveCamera(VLatLng center, float zoom, int mode) {
        // A null centre becomes a zoom-only update, keeping the current centre.
        MapStatusUpdate update = center == null ? MapStatusUpdateFactory.zoomTo(zoom)
                : MapStatusUpdateFactory.newLatLngZoom(center.toBaiduLatLng(), zoom);
        if (mode == 1) {
            map.setMapStatus(update);
        } else {
            map.animateMapStatus(update);
        }
    }

    @Override
    public Object addMarker(Object options) {
        // The options must be Baidu OverlayOptions or the cast throws; the returned overlay is
        // what remove takes back.
        return map.addOverlay((OverlayOptions) options);
    }

    @Override
    public Object addMarker(View icon, VLatLng position) {
        // The view is rendered into the icon, and the anchor centres it on the position.
        return addMarker(new MarkerOptions().position(position.toBaiduLatLng())
                .icon(BitmapDescriptorFactory.fromView(icon)).anchor(0.5f, 0.5f));
    }

    @Override
    public Object addPolyline(List<VLatLng> points, int color) {
        List<LatLng> latLngs = new ArrayList<LatLng>();
        for (VLatLng point : points) {
            latLngs.add(point.toBaiduLatLng());
        }
        // Line width is fixed at 6, in the given colour.
        return map.addOverlay(new PolylineOptions().points(latLngs).color(color).width(6));
    }

    /**
     * Baidu markers and lines are both Overlays, so one cast removes either; any other object
     * throws ClassCastException.
     */
    @Override
    public void remove(Object overlay) {
        ((Overlay) overlay).remove();
    }

    @Override
    public void snapshot() {
        // The bitmap arrives later through onSnapshotReady.
        map.snapshot(this);
    }

    @Override
    public void resume() {
        mapView.onResume();
    }

    @Override
    public void pause() {
        mapView.onPause();
    }

    @Override
    public void onStop() {
    }

    @Override
    public void lowMemory() {
    }

    @Override
    public void destroy() {
        mapView.onDestroy();
    }

    @Override
    public void saveState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // With no listener this returns false, leaving the click to Baidu's default handling; the
        // Marker is handed on as the listener's Object.
        return listener != null && listener.onMarkerClick(marker);
    }

    @Override
    public void onMapLoaded() {
        if (listener != null) {
            listener.onMapLoaded();
        }
    }

    /**
     * Only the end of a status change is forwarded, with the final centre and zoom.
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        if (listener != null) {
            // Baidu's centre is BD-09, gpsType 1.
            listener.onMapStatusChange(new VLatLng(status.target.latitude, status.target.longitude, 1),
                    status.zoom);
        }
    }

    @Override
    public void onSnapshotReady(Bitmap snapshot) {
        if (listener != null) {
            listener.onSnapshotReady(snapshot);
        }
    }
}
