/*
 * Looks up a stored traffic address for the activity's current location in the background and then
 * refreshes the activity on the UI thread. The query uses the street, or the district when the
 * street is empty, together with the city code.
 */
package com.bririrex.app.ui.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.utils.Logger;

import java.util.List;

class TrafficAddressTask extends AsyncTask<Object, Integer, List<String>> {
	final LocationLookupThread thread;

	TrafficAddressTask(LocationLookupThread thread) {
		this.thread = thread;
	}

	@Override
	protected List<String> doInBackground(Object... params) {
		return loadAddresses(params);
	}

	protected void onPostExecute(List<String> result) {
		applyAddresses(result);
	}

	protected List<String> loadAddresses(Object... args) {
		List<String> dataAddrs = null;
		try {
			Logger.i("test", "dataAddrs = " + thread.activity.locationInfo
					+ ", street = " + thread.activity.locationInfo.street);
			// Nothing is queried when traffic address lookup is turned off or the location is
			// missing or invalid; any exception is logged and also yields null.
			if (!thread.activity.queryTrafficAddress || thread.activity.locationInfo == null || !thread.activity.locationInfo.isValid()) {
				return dataAddrs;
			}
			dataAddrs = SdkManager.getInstance().reportService.addressDao.queryTrafficAddress(!TextUtils.isEmpty(thread.activity.locationInfo.street)?thread.activity.locationInfo.street:thread.activity.locationInfo.district, thread.activity.locationInfo.cityCode);
		} catch (Exception e) {
			Logger.e("ReportEditActivity", e.toString());
		}
		return dataAddrs;
	}

	protected void applyAddresses(List<String> dataAddrs) {
		if (dataAddrs != null && dataAddrs.size() > 0) {
			// Only the first match is used, and it must split on "---" into exactly two parts:
			// "A---B" is kept as the traffic address, while "A" or "A---B---C" is ignored.
			String[] records = dataAddrs.get(0).split("---");
			if (records.length == 2) {
				thread.activity.locationInfo.trafficAddress = dataAddrs.get(0);

			}
		}
		// The refresh runs even when no address was found, but only while the activity is active
		// and its location is valid.
		if (thread.activity.isActive() && thread.activity.locationInfo != null && thread.activity.locationInfo.isValid()) {
			Logger.i("ReportEditActivity", "locationInfo.trafficAddress = "+thread.activity.locationInfo.trafficAddress);
			thread.activity.showLocationInfo(thread.activity.locationInfo);
			thread.activity.updateCityCode(thread.activity.locationInfo.cityCode);
			thread.activity.updateView();
		}
	}
}
