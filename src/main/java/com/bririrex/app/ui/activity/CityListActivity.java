/*
 * Screen that picks one city. onCreate reads the province, shows its name and an empty list, then
 * starts CityListLoadTask, whose result reaches showCities. Two lists run side by side: cities
 * holds the ReportCity objects and cityAdapter holds only their names, in the same order, so a
 * tapped position maps back to its city.
 */
package com.bririrex.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.report.model.ReportCity;
import com.bririrex.app.sdk.bz.report.model.ReportProvince;
import com.bririrex.app.sdk.utils.TaskRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the cities of the province in "extra_province_data"; a tapped city is returned as
 * "extra_city_data". The parcelled province carries no cities, so they are loaded again.
 */
public class CityListActivity extends AbsActionbarActivity {
    ReportProvince province;
    /**
     * Kept index-aligned with cityAdapter's strings, and the click handler relies on that.
     */
    final List<ReportCity> cities = new ArrayList<ReportCity>();
    ArrayAdapter<String> cityAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.violation_city_list_activity);
        province = getIntent().getParcelableExtra("extra_province_data");
        ((TextView) findViewById(R.id.violation_city_title)).setText(province.province);
        ListView listView = (ListView) findViewById(R.id.city_listview);
        cityAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(cityAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The chosen city is sent back as a Parcelable extra with RESULT_OK, and the screen
            // closes at once.
            setResult(Activity.RESULT_OK, new Intent().putExtra("extra_city_data", (Parcelable) cities.get(position)));
            finish();
        });
        // Starting the load last means the adapter and the province are already set when the task
        // reads them.
        TaskRunner.execute(new CityListLoadTask(this));
    }

    void showCities(List<ReportCity> list) {
        // Both lists are cleared before refilling, so a second load replaces the rows instead of
        // appending to them.
        cities.clear();
        cities.addAll(list);
        cityAdapter.clear();
        for (ReportCity city : list) {
            cityAdapter.add(city.cityname);
        }
    }
}
