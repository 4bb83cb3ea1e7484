package com.bririrex.app.ui.activity;

import android.os.AsyncTask;

import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.report.model.ReportProvince;

import java.util.List;

/**
 * Loads the provinces from the report service into the province list.
 */
class ProvinceLoadTask extends AsyncTask<Object, Integer, List<ReportProvince>> {
    final ProvinceSelectedActivity activity;

    ProvinceLoadTask(ProvinceSelectedActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<ReportProvince> doInBackground(Object... params) {
        return SdkManager.getInstance().reportService.getProvinces();
    }

    @Override
    protected void onPostExecute(List<ReportProvince> result) {
        activity.provinces.clear();
        activity.provinces.addAll(result);
        activity.provinceAdapter.notifyDataSetChanged();
    }
}
