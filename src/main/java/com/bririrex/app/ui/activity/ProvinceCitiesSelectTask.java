package com.bririrex.app.ui.activity;

import android.os.AsyncTask;

import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.report.model.ReportCity;
import com.bririrex.app.sdk.bz.report.model.ReportProvince;

import java.util.List;

/**
 * The province a search found: loads its cities when it has none yet, shows it in the list
 * and chooses it as a tap would.
 */
class ProvinceCitiesSelectTask extends AsyncTask<Object, Integer, List<ReportCity>> {
    final ProvinceSelectedActivity activity;
    final ReportProvince province;

    ProvinceCitiesSelectTask(ProvinceSelectedActivity activity, ReportProvince province) {
        this.activity = activity;
        this.province = province;
    }

    @Override
    protected List<ReportCity> doInBackground(Object... params) {
        return province.childCitys.isEmpty()
                ? SdkManager.getInstance().reportService.getCities(province.id) : province.childCitys;
    }

    @Override
    protected void onPostExecute(List<ReportCity> result) {
        province.childCitys = result;
        activity.selectedProvinceName = province.province;
        activity.provinceList.setSelection(activity.provinces.indexOf(province));
        if (activity.isMunicipality(province)) {
            activity.selectProvince(province);
        } else {
            activity.openCityList(province);
        }
    }
}
