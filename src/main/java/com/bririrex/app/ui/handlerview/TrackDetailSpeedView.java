/*
 * Inflates a panel showing a track's peak speed, average speed and total time with unit labels,
 * plus a line chart and a playback indicator fed from GPS points. It follows the same pattern as
 * the elevation panel but uses chart type 0 and indicator series 0. initViews must run before
 * bindData. setGpsInfos must run before setLineChartViewTranween, which passes the saved point
 * list to the indicator.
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

public class TrackDetailSpeedView extends AbsHandlerView {
    private MotionTrack track;
    private TextView peakSpeedText;
    private TextView avgSpeedText;
    private TextView totalTimeText;
    private SimpleLineChartView chartView;
    private TrackPlayIndicatorView indicatorView;
    private List<GpsPoint> gpsInfos;
    public boolean enabled;
    private Resfrag resfrag;

    public TrackDetailSpeedView(Context context, Resfrag resfrag, boolean enabled) {
        super(context);
        this.resfrag = resfrag;
        track = resfrag.track;
        this.enabled = enabled;
        initViews();
        bindData();
    }


    /**
     * The unit labels are set here rather than in bindData, since they depend only on the string
     * resource pairs and not on the track.
     */
    private void initViews() {
        inflate(context, 2130903408, this);
        peakSpeedText = (TextView) findViewById(2131626055);
        avgSpeedText = (TextView) findViewById(2131626046);
        totalTimeText = (TextView) findViewById(2131626054);
        chartView = ((SimpleLineChartView) findViewById(2131626058));
        indicatorView = ((TrackPlayIndicatorView) findViewById(2131626059));
        ((TextView) findViewById(2131626056)).setText(UnitConverter.getUnitText(2131166129,
                2131166130));
        ((TextView) findViewById(2131626047)).setText(UnitConverter.getUnitText(
                2131166125, 2131166126));
        ((TextView) findViewById(2131626057)).setText(UnitConverter.getUnitText(
                2131166127, 2131166128));
    }

    private void bindData() {
        // Speeds are divided by 1000 as floats before conversion, so a stored 25000 reaches
        // convertSpeed as 25.0.
        peakSpeedText.setText(StringUtils.formatDecimal(UnitConverter.convertSpeed(track.peakSpeed / 1000.0F)));
        avgSpeedText.setText(StringUtils.formatDecimal(UnitConverter.convertSpeed(track.avgSpeed / 1000.0F)));
        // totalTime is scaled by 1000 in long arithmetic, so the product cannot overflow int.
        totalTimeText.setText(TimeFormatUtil.formatDuration(track.totalTime * 1000L));
        chartView.setType(0);
    }

    public void setGpsInfos(List<GpsPoint> gpsInfos) {
        this.gpsInfos = gpsInfos;
        chartView.setValue(gpsInfos, track);
    }


    public void setLineChartViewTranween(int index) {
        // Series 0 matches the chart type set in bindData. If setGpsInfos has not run, the
        // indicator receives a null list.
        indicatorView.setValue(this.gpsInfos, 0);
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
