/*
 * Shows journeys in two row layouts, one for GPS tracks and one for tracks without GPS. Each row
 * gets its date and duration, GPS rows also get their mileage, and one journey gets a red point.
 * Clicks and long presses go back to MyJourneyFragment by position, so the fragment's own list
 * must match the one given here.
 */
package com.bririrex.app.ui.fragment;

import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;

/**
 * The journey rows: date, mileage and time, or a no-GPS note; the latest GPS journey has a red
 * point. A click opens a journey, a long press offers its menu.
 */
class JourneyAdapter extends BaseAdapter {

    final Context context;
    final MyJourneyFragment fragment;
    /**
     * Holds the caller's list itself, not a copy, so the caller's changes show after the next
     * notify.
     */
    private List<Resfrag> journeys = new ArrayList<Resfrag>();
    /**
     * Compared by identity in getView, so it must be the same object as the entry in journeys to
     * get the red point.
     */
    private Resfrag latestGps;

    JourneyAdapter(Context context, MyJourneyFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    void setData(List<Resfrag> journeys) {
        this.journeys = journeys;
        notifyDataSetChanged();
    }

    void setData(List<Resfrag> journeys, Resfrag latestGps) {
        // Set before the one-argument setData notifies, so the redraw already uses the new marker;
        // calling the one-argument form alone keeps the old marker.
        this.latestGps = latestGps;
        setData(journeys);
    }

    @Override
    public int getCount() {
        return journeys.size();
    }

    @Override
    public Object getItem(int position) {
        return journeys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With two view types, a recycled convertView always comes from the same layout as the new
        // row, which lets getView reuse it without checking.
        return journeys.get(position).track.isGpsTrack() ? 0 : 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Resfrag journey = journeys.get(position);
        MotionTrack track = journey.track;
        // gps chooses the layout and whether mileage is filled; totalTime is multiplied by 1000
        // before formatDuration, so for example 90 gives 90000.
        boolean gps = track.isGpsTrack();
        View row = convertView != null ? convertView : View.inflate(context,
                gps ? R.layout.my_journey_has_gps_list_item : R.layout.my_journey_no_gps_list_item, null);
        ((TextView) row.findViewById(R.id.journey_date)).setText(TimeFormatUtil.format(track.createTime, true));
        ((TextView) row.findViewById(R.id.journey_duration)).setText(TimeFormatUtil.formatDuration(track.totalTime * 1000L));
        if (gps) {
            ((TextView) row.findViewById(R.id.journey_mileage)).setText(MileageFormatter.format(track.totalMileage)
                    + UnitConverter.getUnitText(R.string.global_unit_km, R.string.global_unit_mi));
        }
        ((ImageView) row.findViewById(R.id.journey_point)).setImageResource(journey == latestGps
                ? R.drawable.icon_my_journey_red_point : R.drawable.icon_my_journey_gray_point);
        // Listeners are set again on every call because a recycled row would otherwise keep the
        // position of the journey it showed before.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.onItemClick(position);
            }
        });
        row.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                fragment.showItemMenu(position);
                // Returning true consumes the long press, so the plain click does not fire as
                // well.
                return true;
            }
        });
        return row;
    }
}
