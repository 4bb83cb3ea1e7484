/*
 * Runs on the UI thread with the address found by LocationFetchThread: it stores and shows the
 * location, copies its address, traffic address, city code, coordinates and GPS type into the
 * waiting intent as extras, and starts that intent for a result with request code 1.
 */
package com.bririrex.app.ui.activity;

import com.bririrex.app.sdk.bz.location.model.LocationInfo;

class ReportResultRunnable implements Runnable {
	final LocationFetchThread parent;
	final LocationInfo location;

	ReportResultRunnable(LocationFetchThread parent, LocationInfo location) {
		this.parent = parent;
		this.location = location;
	}

	@Override
	public void run() {
		// A failed lookup does nothing, so no screen is started.
		if (location == null) {
			return;
		}
		parent.activity.locationInfo = location;
		parent.activity.showLocationInfo(parent.activity.locationInfo);
		parent.intent.putExtra("dataAddrs", location.getShowAddress());
		parent.intent.putExtra("trafficAddr", location.trafficAddress);
		parent.intent.putExtra("dataCityCode", location.cityCode);
		parent.intent.putExtra("dataLat", location.latitude);
		parent.intent.putExtra("dataLnt", location.longitude);
		parent.intent.putExtra("gpsType", location.gpsType);
		parent.activity.startActivityForResult(parent.intent, 1);
	}
}
