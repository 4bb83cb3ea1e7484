package com.bririrex.app.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.bririrex.app.sdk.bz.report.model.ReportProvince;

/**
 * A tapped municipality adds its city; any other province opens its city list.
 */
class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
    final ProvinceSelectedActivity activity;

    ProvinceItemClickListener(ProvinceSelectedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ReportProvince province = activity.provinces.get(position);
        activity.selectedProvinceName = province.province;
        if (activity.isMunicipality(province)) {
            activity.selectProvince(province);
        } else {
            activity.openCityList(province);
        }
    }
}
