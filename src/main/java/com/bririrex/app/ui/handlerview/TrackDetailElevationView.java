/*
 * Inflates a panel into this view showing a track's elevation gain, highest and average elevation,
 * and total time. Each value is converted and paired with a unit label, and the panel also holds a
 * line chart and a playback indicator. The constructor must run initViews before bindData, because
 * bindData writes to the views that initViews looks up. Callers then pass GPS points to
 * setGpsInfos, which feeds the chart. After that they move the indicator to a point index with
 * setLineChartViewTranween, or clear it with resetIndicator.
 */
package com.bririrex.app.ui.handlerview;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.bririrex.app.sdk.bz.gps.model.GpsPoint;
import com.bririrex.app.sdk.bz.paiyouq.model.MotionTrack;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.TimeFormatUtil;
import com.bririrex.app.sdk.utils.UnitConverter;
import com.bririrex.app.ui.widget.SimpleLineChartView;
import com.bririrex.app.ui.widget.TrackPlayIndicatorView;

import java.util.List;

public class TrackDetailElevationView extends AbsHandlerView {
    private MotionTrack track;
    private TextView addElevationText;
    private TextView topElevationText;
    private TextView averageElevationText;
    private TextView totalTimeText;
    private SimpleLineChartView chartView;
    private TrackPlayIndicatorView indicatorView;
    private List<GpsPoint> gpsInfos;
    public boolean enabled;
    private Resfrag resfrag;

    public TrackDetailElevationView(Context context, Resfrag resfrag, boolean enabled) {
        super(context);
        this.resfrag = resfrag;
        track = resfrag.track;
        this.enabled = enabled;
        initViews();
        bindData();
    }

    private void initViews() {
        // Inflating with this as the root attaches the children to this view, so the findViewById
        // calls below find them.
        inflate(context, 2130903407, this);
        addElevationText = (TextView) findViewById(2131626042);
        topElevationText = (TextView) findViewById(2131626044);
        averageElevationText = (TextView) findViewById(2131626046);
        totalTimeText = (TextView) findViewById(2131626054);
        chartView = ((SimpleLineChartView) findViewById(2131626050));
        indicatorView = ((TrackPlayIndicatorView) findViewById(2131626051));
    }

    private void bindData() {
        // Each elevation value goes through UnitConverter.convertDistance before formatting. Its
        // unit label comes from a pair of string resources passed to UnitConverter.getUnitText.
        addElevationText.setText(StringUtils.formatDecimal(UnitConverter.convertDistance(track.addElevation)));
        ((TextView) findViewById(2131626043)).setText(UnitConverter.getUnitText(
                2131166132, 2131166133));
        topElevationText.setText(StringUtils.formatDecimal(UnitConverter.convertDistance(track.topElevation)));
        ((TextView) findViewById(2131626045)).setText(UnitConverter.getUnitText(
                2131166110, 2131166111));
        averageElevationText.setText(StringUtils.formatDecimal(UnitConverter.convertDistance(track.averageElevation)));
        ((TextView) findViewById(2131626047)).setText(UnitConverter.getUnitText(
                2131166106, 2131166107));
        // totalTime is scaled by 1000 in long arithmetic, so large values cannot overflow int;
        // 3600 becomes 3600000.
        totalTimeText.setText(TimeFormatUtil.formatDuration(track.totalTime * 1000L));
        // Chart type 1 here and indicator series 1 below set this panel apart from the speed
        // panel, which uses 0 for both.
        chartView.setType(1);
        ((TextView) findViewById(2131626048)).setText(UnitConverter.getUnitText(2131166108, 2131166109));
    }


    public void setGpsInfos(List<GpsPoint> gpsInfos) {
        this.gpsInfos = gpsInfos;
        chartView.setValue(gpsInfos, track);
    }

    public void setLineChartViewTranween(int index) {
        // This passes the list saved by setGpsInfos, so setGpsInfos must run first or the
        // indicator receives null.
        indicatorView.setValue(this.gpsInfos, 1);
        indicatorView.setCurIndex(index);

    }
    public void resetIndicator() {
        indicatorView.reset();
    }
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {

    }
}
