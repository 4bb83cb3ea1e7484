/*
 * Holds no data of its own: count, items, labels and the highlight are read live from
 * DeviceSearchActivity's searchResults and selectedIndex. Whenever either changes, the list must
 * be told through notifyDataSetChanged.
 */
package com.bririrex.app.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.ssid.SsidHelper;

/**
 * The rows of the search page: one dashcam network each, the selected one highlighted.
 */
class SearchResultAdapter extends BaseAdapter {

    final DeviceSearchActivity activity;

    SearchResultAdapter(DeviceSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.searchResults.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.searchResults.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the list is re-sorted or filtered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The platform's one-line layout has a TextView as its root, which is what makes the
            // cast below valid.
            convertView = activity.layoutInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView text = (TextView) convertView;
        text.setText(SsidHelper.getDeviceName(activity.searchResults.get(position).ssid, null));
        // Unselected rows are explicitly reset to transparent, so a recycled row never keeps an
        // old highlight.
        convertView.setBackgroundResource(position == activity.selectedIndex
                ? R.color.search_selected : android.R.color.transparent);
        return convertView;
    }
}
