package com.bririrex.app.ui.activity;

import android.os.AsyncTask;

import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.report.model.ReportCity;
import com.bririrex.app.sdk.bz.report.model.ReportProvince;

import java.util.List;

/**
 * Loads a municipality's cities into the province, then adds its first city to the chosen
 * ones.
 */
class ProvinceCitiesLoadTask extends AsyncTask<Object, Integer, List<ReportCity>> {
    final ProvinceSelectedActivity activity;
    final ReportProvince province;

    ProvinceCitiesLoadTask(ProvinceSelectedActivity activity, ReportProvince province) {
        this.activity = activity;
        this.province = province;
    }

    @Override
    protected List<ReportCity> doInBackground(Object... params) {
        return SdkManager.getInstance().reportService.getCities(province.id);
    }

    @Override
    protected void onPostExecute(List<ReportCity> result) {
        province.childCitys = result;
        if (!result.isEmpty()) {
            activity.cityAdapter.addCity(result.get(0));
        }
    }
}
