/*
 * AsyncTask that fetches the cities of the activity's province through the SDK's reportService off
 * the UI thread. It then hands the list to showCities on the UI thread.
 */
package com.bririrex.app.ui.activity;

import android.os.AsyncTask;

import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.report.model.ReportCity;

import java.util.List;

/**
 * Loads the cities of CityListActivity's province.
 */
class CityListLoadTask extends AsyncTask<Object, Integer, List<ReportCity>> {
    final CityListActivity activity;

    CityListLoadTask(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<ReportCity> doInBackground(Object... params) {
        // Reads province.id from the activity, so province must be set before the task starts.
        return SdkManager.getInstance().reportService.getCities(activity.province.id);
    }

    @Override
    protected void onPostExecute(List<ReportCity> result) {
        activity.showCities(result);
    }
}
