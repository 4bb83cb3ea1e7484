/*
 * Drives generation of map thumbnails for every stored track, using the map view found in the host
 * MainActivity. The constructor turns off the location layer, moves the camera and adds start and
 * end markers. The markers are built with Google or Baidu map types depending on the controller's
 * type. Generation starts from onResume, after the map is resumed, and runs at most once per
 * instance through a ThumbGenerateWorker. onPause, onStop and onDestroy forward to the map
 * controller.
 */
package com.bririrex.app.ui.handlerview;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.bririrex.app.sdk.bz.map.TrackMapController;
import com.bririrex.app.sdk.bz.map.impl.GoogleTrackMapController;
import com.bririrex.app.sdk.bz.map.location.MapLocations;
import com.bririrex.app.sdk.bz.map.model.MapCameraParams;
import com.bririrex.app.sdk.bz.map.model.MarkerHolder;
import com.bririrex.app.sdk.bz.map.util.MapUtils;
import com.bririrex.app.sdk.bz.paiyouq.model.MotionTrack;
import com.bririrex.app.sdk.bz.paiyouq.trace.TrackManager;
import com.bririrex.app.ui.activity.MainActivity;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.widget.VMapView;

import java.util.ArrayList;

public class TrackThumbGenerateView extends AbsHandlerView {

	MainActivity activity;
	TrackMapController mapAdapter;
	TrackManager trackManager;
	MarkerHolder startMarker;
	MarkerHolder endMarker;
	Object marker;
	
	public ArrayList<MotionTrack> tracks;
	boolean started = false;
	private Context context;
	
	public TrackThumbGenerateView(Context context) {
		super(context);
		this.context = context;
		// The cast requires the context to be a MainActivity, whose layout holds the map view used
		// in initMap.
		this.activity = (MainActivity) context;
		this.trackManager = TrackManager.getInstance();
		initMap();
	}
	
	private void initMap() {
		// The map view is looked up in the activity's layout, not in this view.
		mapAdapter = ((VMapView) activity.findViewById(2131624205)).getAdapter();
		mapAdapter.setMyLocationEnabled(false);
		mapAdapter.moveCamera(MapCameraParams.create(1));
		addMarkers();
	}
	
	private void addMarkers() {
		View startCustomView = View.inflate(this.getContext(), 2130903387, null);
		startCustomView.setBackgroundResource(2130839728);
		View endCustomView = View.inflate(this.getContext(), 2130903387, null);
		endCustomView.setBackgroundResource(2130839723);
		Object start;
		Object end;
		// Google markers need a captured bitmap of the inflated view, while Baidu builds its
		// descriptor from the view itself. Both markers start at a default position with the icon
		// centred on it.
		if(mapAdapter instanceof GoogleTrackMapController) {
		    //start
		  BitmapDescriptor startDescriptor = BitmapDescriptorFactory.fromBitmap(MapUtils.captureViewBitmap(startCustomView));
          start = new MarkerOptions().icon(startDescriptor).visible(true).position(MapLocations.getGoogleDefaultLatLng()).anchor(0.5f, 0.5f);
          //end
          BitmapDescriptor endDescriptor = BitmapDescriptorFactory.fromBitmap(MapUtils.captureViewBitmap(endCustomView));
          end = new MarkerOptions().icon(endDescriptor).visible(true).position(MapLocations.getGoogleDefaultLatLng()).anchor(0.5f, 0.5f);
		}else {
		    //start
	          com.baidu.mapapi.map.BitmapDescriptor startDescriptor = com.baidu.mapapi.map.BitmapDescriptorFactory.fromView(startCustomView);
	          start = new com.baidu.mapapi.map.MarkerOptions().icon(startDescriptor).visible(true).position(MapLocations.getBaiduDefaultLatLng()).anchor(0.5f, 0.5f);
	          //end
	          com.baidu.mapapi.map.BitmapDescriptor endDescriptor = com.baidu.mapapi.map.BitmapDescriptorFactory.fromView(endCustomView);
	          end = new com.baidu.mapapi.map.MarkerOptions().icon(endDescriptor).visible(true).position(MapLocations.getBaiduDefaultLatLng()).anchor(0.5f, 0.5f);
		}
        
        // MarkerHolder wraps whatever addMarker returns, for either map type.
        startMarker = new MarkerHolder(mapAdapter.addMarker(start));
        endMarker = new MarkerHolder(mapAdapter.addMarker(end));
        mapAdapter.moveCamera(MapCameraParams.create(1));
	}
	
	@Override
	public void onStart() {

	}
	
	private void generateThumbs() {
		// started limits this to one run per instance, even though onResume calls it on every
		// resume.
		if(started) {
			return;
		}
		tracks = trackManager.trackDao.queryAll();
		// This return comes before started is set, so an empty database is checked again on the
		// next resume. Once tracks are found, started is set before the size check below, so a
		// zero size ends the attempt with no retry.
		if(tracks.isEmpty()) {
			return;
		}
		started = true;
		
		mapAdapter.moveCamera(null, 3.5f, 1);
		DisplayMetrics dm = DisplayUtils.getDisplayMetrics(this.getContext());
		// Thumbnails are as wide as the shorter screen side, e.g. 1080 on a 1080 by 1920 screen,
		// and their height comes from a dimension resource.
		int thumbWidth = Math.min(dm.widthPixels, dm.heightPixels);
		int thumbHeight = getResources().getDimensionPixelSize(2131296465);
		if(thumbWidth == 0 || thumbHeight == 0) {
			return;
		}
		ThumbGenerateWorker worker = new ThumbGenerateWorker(this, "TrackThumbGenerateView_work", thumbWidth, thumbHeight);
		worker.startWork();
	}
	

	@Override
	public void onStop() {
		mapAdapter.onStop();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

	}
	
	@Override
	public void onResume() {
		super.onResume();
		mapAdapter.resume();
		// This runs after the map controller is resumed, so generation starts on an active map.
		generateThumbs();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapAdapter.pause();
	}
	
	@Override
	public void onDestroy() {
		mapAdapter.destroy();
	}
}
