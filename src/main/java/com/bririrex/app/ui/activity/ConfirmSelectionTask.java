/*
 * AsyncTask that puts the grid's cities into the activity's selectedCities list, replacing what it
 * held.
 */
package com.bririrex.app.ui.activity;

import android.os.AsyncTask;

import com.bririrex.app.sdk.bz.report.model.ReportCity;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the cities of the grid the selection that finishing returns.
 */
class ConfirmSelectionTask extends AsyncTask<Object, Integer, List<ReportCity>> {
    final ProvinceSelectedActivity activity;
    private final List<ReportCity> cities;

    ConfirmSelectionTask(ProvinceSelectedActivity activity) {
        this.activity = activity;
        // The list is copied in the constructor on the calling thread, so later grid edits do not
        // change what this task writes.
        this.cities = new ArrayList<ReportCity>(activity.cityAdapter.cities);
    }

    @Override
    protected List<ReportCity> doInBackground(Object... params) {
        return cities;
    }

    @Override
    protected void onPostExecute(List<ReportCity> result) {
        // Cleared first, so the selection matches the grid exactly instead of growing with each
        // run.
        activity.selectedCities.clear();
        activity.selectedCities.addAll(result);
    }
}
