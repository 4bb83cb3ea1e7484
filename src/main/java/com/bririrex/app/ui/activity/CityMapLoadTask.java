/*
 * Loads the city-to-traffic-police map from a bundled assets JSON file in the background and hands
 * it to the activity on the UI thread, where it replaces cityPoliceMap and is logged.
 */
package com.bririrex.app.ui.activity;

import android.os.AsyncTask;

import com.bririrex.app.sdk.utils.Logger;

import java.util.Map;

class CityMapLoadTask extends AsyncTask<Object, Integer, Object> {
	final ReportEditActivity activity;

	CityMapLoadTask(ReportEditActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadCityMap(params);
	}

	protected void onPostExecute(Object result) {
		setCityMap((Map<String, String>)result);
	}

	/**
	 * Runs from onPostExecute on the UI thread, so the activity's field is written there and not
	 * from the worker thread.
	 */
	protected void setCityMap(Map<String, String> result) {
		activity.cityPoliceMap = result;
		Logger.i("ReportEditActivity",activity.cityPoliceMap.toString());
	}

	protected Map<String, String> loadCityMap(Object... args) {
		return activity.parseCityPoliceMap(activity.readAssetsFile("cityCodeAndTrafficPolice.json"));
	}
}
