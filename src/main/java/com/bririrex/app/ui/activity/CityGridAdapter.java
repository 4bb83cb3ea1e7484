/*
 * Adapter over the chosen ReportCity list shown by the province screen's grid. addCity and
 * removeCity change the list and notify the grid, and each row is a TextView with the city name.
 */
package com.bririrex.app.ui.activity;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.report.model.ReportCity;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of chosen cities; a city is listed once.
 */
class CityGridAdapter extends BaseAdapter {
    final ProvinceSelectedActivity activity;
    final List<ReportCity> cities = new ArrayList<ReportCity>();

    CityGridAdapter(ProvinceSelectedActivity activity) {
        this.activity = activity;
    }

    void addCity(ReportCity city) {
        // contains uses ReportCity's equals, so a city counts as a duplicate only as far as that
        // equality holds. A null or duplicate city changes nothing and triggers no redraw.
        if (city != null && !cities.contains(city)) {
            cities.add(city);
            notifyDataSetChanged();
        }
    }

    /** Adds each ReportCity of the list; a null list adds nothing. */
    void addCities(ArrayList<Parcelable> list) {
        if (list != null) {
            for (Parcelable city : list) {
                // Each element is cast to ReportCity, so any other Parcelable type in the list
                // throws ClassCastException.
                addCity((ReportCity) city);
            }
        }
    }

    void removeCity(int position) {
        // position must lie in 0..size-1, or remove throws IndexOutOfBoundsException.
        cities.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The city's id serves as the row id.
        return cities.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is. The inflated layout's root must be a TextView for the
        // cast to hold.
        TextView view = (TextView) (convertView != null ? convertView
                : View.inflate(activity, R.layout.item_selectedcity_listview, null));
        view.setText(cities.get(position).cityname);
        return view;
    }
}
