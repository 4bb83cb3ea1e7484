/*
 * Background thread that resolves the activity's GPS coordinates into an address and hands the
 * result to ReportResultRunnable on the UI thread, which opens the next screen with it.
 */
package com.bririrex.app.ui.activity;

import android.content.Intent;

import com.bririrex.app.sdk.bz.location.model.LocationInfo;
import com.bririrex.app.sdk.bz.map.model.AddressRequest;
import com.bririrex.app.sdk.utils.AddressLookup;
import com.bririrex.app.sdk.utils.NamedThread;

class LocationFetchThread extends NamedThread {
	final ReportEditActivity activity;
	final Intent intent;

	LocationFetchThread(ReportEditActivity activity, String name, Intent intent) {
		super(name);
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void doWork() {
		synchronized (activity.locationInfo) {
			LocationInfo location = AddressLookup.query(new AddressRequest(activity.gpsInfo.latitude, activity.gpsInfo.longitude, 0));
			// The result goes to the UI thread whether or not it is null; the runnable decides
			// what to do with a null.
			activity.runOnUiThread(new ReportResultRunnable(this, location));
		}
	}
}
