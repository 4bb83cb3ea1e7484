package com.bririrex.app.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bririrex.app.R;

/**
 * The province list of ProvinceSelectedActivity, over its provinces.
 */
class ProvinceListAdapter extends BaseAdapter {
    final ProvinceSelectedActivity activity;

    ProvinceListAdapter(ProvinceSelectedActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.provinces.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.provinces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return activity.provinces.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : View.inflate(activity, R.layout.item_province_listview, null));
        view.setText(activity.provinces.get(position).province);
        return view;
    }
}
