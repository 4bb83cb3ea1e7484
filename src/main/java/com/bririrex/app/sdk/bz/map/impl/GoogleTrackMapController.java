/*
 * Adapts Google's MapView and GoogleMap to TrackMapController. The constructor forwards onCreate
 * and asks for the map asynchronously. onMapReady later stores the map and registers this object
 * for marker clicks, load and camera-idle events, so calls that reach through map need onMapReady
 * to have run. Events reach the MapListener only when one is set; positions go in through
 * VLatLng.toGoogleLatLng and come out tagged gpsType 0.
 */
package com.bririrex.app.sdk.bz.map.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.bririrex.app.sdk.bz.map.MapListener;
import com.bririrex.app.sdk.bz.map.TrackMapController;
import com.bririrex.app.sdk.bz.map.model.CameraParams;
import com.bririrex.app.sdk.bz.map.model.MapCameraParams;
import com.bririrex.app.sdk.bz.map.model.VLatLng;
import com.bririrex.app.sdk.bz.map.util.MapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A track map drawn by Google's map view (the view given, declared as a
 * com.google.android.gms.maps.MapView).
 */
public class GoogleTrackMapController implements TrackMapController, OnMapReadyCallback,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnMapLoadedCallback, GoogleMap.OnCameraIdleListener,
        GoogleMap.SnapshotReadyCallback {

    private final MapView mapView;
    /**
     * Null until onMapReady assigns it.
     */
    private GoogleMap map;
    private MapListener listener;

    public GoogleTrackMapController(Activity activity, View mapView, Bundle savedInstanceState,
            boolean zoomControls) {
        this.mapView = (MapView) mapView;
        // Google's MapView needs onCreate with the saved state before it can deliver the map.
        this.mapView.onCreate(savedInstanceState);
        // The map arrives later in onMapReady, not during this call.
        this.mapView.getMapAsync(this);
        map.getUiSettings().setZoomControlsEnabled(zoomControls);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        this.map = map;
        map.setOnMarkerClickListener(this);
        map.setOnMapLoadedCallback(this);
        map.setOnCameraIdleListener(this);
    }

    @Override
    public void setCompassEnabled(boolean enabled) {
        map.getUiSettings().setCompassEnabled(enabled);
    }

    @Override
    public void setZoomControlsEnabled(boolean enabled) {
        map.getUiSettings().setZoomControlsEnabled(enabled);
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
        // Google throws SecurityException here when the app lacks location permission.
        map.setMyLocationEnabled(enabled);
    }

    @Override
    public void setMapListener(MapListener listener) {
        this.listener = listener;
    }

    @Override
    public void setCameraParams(CameraParams params) {
        // Always mode 1, so the camera jumps without animation.
        moveCamera(params.center, params.zoom, 1);
    }

    @Override
    public void moveCamera(MapCameraParams params) {
        setCameraParams(params);
    }

    @Override
    public void moveCamera(VLatLng center, float zoom, int mode) {
        // A null centre becomes a zoom-only update, keeping the current centre.
        CameraUpdate update = center == null ? CameraUpdateFactory.zoomTo(zoom)
                : CameraUpdateFactory.newLatLngZoom(center.toGoogleLatLng(), zoom);
        if (mode == 1) {
            map.moveCamera(update);
        } else {
            map.animateCamera(update);
        }
    }

    @Override
    public Object addMarker(Object options) {
        // The options must be Google MarkerOptions or the cast throws; the returned Marker is what
        // remove takes back.
        return map.addMarker((MarkerOptions) options);
    }

    @Override
    public Object addMarker(View icon, VLatLng position) {
        // MapUtils.captureViewBitmap turns the view into the icon bitmap, and the anchor centres
        // it on the position.
        return addMarker(new MarkerOptions().position(position.toGoogleLatLng())
                .icon(BitmapDescriptorFactory.fromBitmap(MapUtils.captureViewBitmap(icon)))
                .anchor(0.5f, 0.5f));
    }

    @Override
    public Object addPolyline(List<VLatLng> points, int color) {
        List<com.google.android.gms.maps.model.LatLng> latLngs = new ArrayList<com.google.android.gms.maps.model.LatLng>();
        for (VLatLng point : points) {
            latLngs.add(point.toGoogleLatLng());
        }
        // Width is fixed at 6; the returned Polyline is what remove expects.
        return map.addPolyline(new PolylineOptions().addAll(latLngs).color(color).width(6));
    }

    @Override
    public void remove(Object overlay) {
        // Anything that is not a Marker is cast to Polyline, so any other object throws
        // ClassCastException.
        if (overlay instanceof Marker) {
            ((Marker) overlay).remove();
        } else {
            ((Polyline) overlay).remove();
        }
    }

    @Override
    public void snapshot() {
        // The bitmap comes back through onSnapshotReady.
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
        // Unlike the Baidu controller, this one forwards low memory to the view.
        mapView.onLowMemory();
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
        // With no listener this returns false, leaving Google's default marker behaviour in place.
        return listener != null && listener.onMarkerClick(marker);
    }

    @Override
    public void onMapLoaded() {
        if (listener != null) {
            listener.onMapLoaded();
        }
    }

    @Override
    public void onCameraIdle() {
        if (listener != null) {
            // Camera idle fires once movement stops and carries no position, so the centre and
            // zoom are read from the map's current camera.
            CameraPosition position = map.getCameraPosition();
            listener.onMapStatusChange(new VLatLng(position.target.latitude, position.target.longitude, 0),
                    position.zoom);
        }
    }

    @Override
    public void onSnapshotReady(Bitmap snapshot) {
        if (listener != null) {
            listener.onSnapshotReady(snapshot);
        }
    }
}
