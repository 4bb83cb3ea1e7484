/*
 * Adapter that reads the activity's deviceInfos list on every call instead of keeping its own
 * copy. A notify after the activity replaces or changes that list is therefore enough to refresh
 * the rows.
 */
package com.bririrex.app.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bririrex.app.sdk.bz.device.model.DeviceInfo;

/**
 * The device info list: one row per camera with its name, model and version.
 */
class DeviceInfoAdapter extends BaseAdapter {

    final DeviceInfoActivity activity;

    DeviceInfoAdapter(DeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows until data arrives.
        return activity.deviceInfos == null ? 0 : activity.deviceInfos.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this does not check for null, so it is only reached for positions below
        // getCount.
        return activity.deviceInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Built-in two-line row: text1 takes the name, and text2 the model and version
            // separated by two spaces.
            convertView = View.inflate(activity.context, android.R.layout.simple_list_item_2, null);
        }
        DeviceInfo info = activity.deviceInfos.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(info.name);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(info.model + "  " + info.version);
        return convertView;
    }
}
