/*
 * Item click handler for the chosen-city grid. It removes the tapped position through the
 * activity's cityAdapter, which redraws the grid.
 */
package com.bririrex.app.ui.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped city leaves the chosen cities.
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {
    final ProvinceSelectedActivity activity;

    CityItemClickListener(ProvinceSelectedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position comes from that same adapter, so it indexes its city list directly.
        activity.cityAdapter.removeCity(position);
    }
}
