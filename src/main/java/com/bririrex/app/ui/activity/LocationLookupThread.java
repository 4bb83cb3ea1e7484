/*
 * Background thread that fills in the activity's location when it is missing or invalid, then
 * starts TrafficAddressTask to look up a traffic address; a valid existing location skips both
 * steps.
 */
package com.bririrex.app.ui.activity;

import com.bririrex.app.sdk.bz.location.model.LocationInfo;
import com.bririrex.app.sdk.bz.map.model.AddressRequest;
import com.bririrex.app.sdk.utils.AddressLookup;
import com.bririrex.app.sdk.utils.NamedThread;
import com.bririrex.app.sdk.utils.TaskRunner;

class LocationLookupThread extends NamedThread {
	final ReportEditActivity activity;

	LocationLookupThread(ReportEditActivity activity, String name) {
		super(name);
		this.activity = activity;
	}

	@Override
	public void doWork() {
		synchronized (activity.locationInfo) {
			if (activity.locationInfo == null || !activity.locationInfo.isValid()) {
				// A latitude string equal to "0000.00000" skips the address query, but the
				// traffic-address task still runs.
				if ( !activity.gpsInfo.latitude.equals("0000.00000")) {
					LocationInfo location = AddressLookup.query(new AddressRequest(activity.gpsInfo.latitude, activity.gpsInfo.longitude, 0));
					// A null result keeps whatever location the activity already had.
					if (location != null) {
						activity.locationInfo = location;
					}

				}
				TaskRunner.execute(new TrafficAddressTask(this));
			}
		}
	}
}
