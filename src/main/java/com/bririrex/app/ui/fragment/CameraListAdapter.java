/*
 * Feeds the camera picker list from CurrentCameraSetFragment's cameras list, showing each camera's
 * display name and marking the row at the fragment's currentIndex with its own icon background.
 * The adapter keeps no copy of the data, so count and items reflect the fragment's list at the
 * moment the list view asks. After changing that list, the adapter must be notified so the list
 * view redraws.
 */
package com.bririrex.app.ui.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.device.model.CameraDevice;
import com.bririrex.app.sdk.common.DeviceNameUtils;

class CameraListAdapter extends BaseAdapter {

    private Context context;

    final CurrentCameraSetFragment fragment;

    public CameraListAdapter(CurrentCameraSetFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public int getCount() {
        return fragment.cameras.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.cameras.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they do not stay with a camera when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a newly inflated row gets a holder; a recycled row reuses the holder stored in its
        // tag, so every row passed in must have been built by this adapter.
        if (convertView == null) {
            convertView = View.inflate(context, 2130903348, null);
            CameraItemHolder holder = new CameraItemHolder(fragment);
            holder.titleText = (TextView) convertView.findViewById(R.id.title_txt);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
            convertView.setTag(holder);
        }
        CameraItemHolder holder = (CameraItemHolder) convertView.getTag();
        CameraDevice cam = (CameraDevice) getItem(position);
        holder.titleText.setText(DeviceNameUtils.getDisplayName(cam.name, cam));

        // Only the row whose position equals currentIndex gets the first background; with
        // currentIndex 2 and three cameras, rows 0 and 1 get the other. If currentIndex is outside
        // the list, no row is marked.
        if (position == fragment.currentIndex) {
            holder.icon.setBackgroundResource(2130839508);
        } else {
            holder.icon.setBackgroundResource(2130839507);
        }

        return convertView;
    }

}
