/*
 * Adapter over TracesActivity.resFragList. Each bind fills every field, so recycled rows carry
 * nothing over from the track they showed before. A thumbnail file that exists is decoded with
 * BitmapFactory on the calling thread during getView. Every row shares the activity's
 * clickListener, which reads the row's tag.
 */
package com.bririrex.app.ui.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.paiyouq.model.MotionTrack;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.utils.MileageFormatter;
import com.bririrex.app.sdk.utils.TimeFormatUtil;
import com.bririrex.app.sdk.utils.UnitConverter;

import java.io.File;

/**
 * The rows of the track list: map thumbnail, date, mileage and time. A row carries its Resfrag
 * as tag and opens it on a click.
 */
class TracesAdapter extends BaseAdapter {

    final TracesActivity activity;

    TracesAdapter(TracesActivity activity, Bundle savedInstanceState) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.resFragList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.resFragList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated with no parent and reused when the list offers one; everything on them
        // is overwritten below.
        View row = convertView != null ? convertView : View.inflate(activity, R.layout.track_list_item, null);
        Resfrag resfrag = activity.resFragList.get(position);
        MotionTrack track = resfrag.track;
        ImageView thumb = (ImageView) row.findViewById(R.id.img_track_thumb);
        // Set on the existing layout params at every bind, so each thumbnail takes the activity's
        // thumbHeight.
        thumb.getLayoutParams().height = activity.thumbHeight;
        // A null path or a path that is not a file clears the image, so a reused row never keeps
        // another track's thumbnail.
        if (track.thumbUrl != null && new File(track.thumbUrl).isFile()) {
            thumb.setImageBitmap(BitmapFactory.decodeFile(track.thumbUrl));
        } else {
            thumb.setImageBitmap(null);
        }
        ((TextView) row.findViewById(R.id.track_date)).setText(TimeFormatUtil.format(track.createTime, true));
        ((TextView) row.findViewById(R.id.track_mileage)).setText(MileageFormatter.format(track.totalMileage)
                + UnitConverter.getUnitText(R.string.global_unit_km, R.string.global_unit_mi));
        ((TextView) row.findViewById(R.id.track_time)).setText(TimeFormatUtil.formatDuration(track.totalTime * 1000L));
        // The tag is what the shared click listener reads to open the track, so it must be reset
        // on every bind, reused rows included.
        row.setTag(resfrag);
        row.setOnClickListener(activity.clickListener);
        return row;
    }
}
