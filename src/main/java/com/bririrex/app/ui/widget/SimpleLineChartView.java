/*
 * setType picks the series and the line colour, and must be called before setValue, since setValue
 * reads type while converting points. setValue turns the points into parallel lists of times and
 * display-unit values and keeps their maximum. onDraw draws four grid lines starting at baseY,
 * then a path scaled so the maximum touches baseY and zero touches the last grid line. Margins and
 * spacing come from the same dimension resources TrackPlayIndicatorView uses, so the two line up.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.gps.model.GpsPoint;
import com.bririrex.app.sdk.bz.paiyouq.model.MotionTrack;
import com.bririrex.app.sdk.utils.UnitConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * A track's speed (type 0) or altitude (type 1) over time, on the same grid as
 * TrackPlayIndicatorView: x by time between the margins, the largest value at baseY and 0 on the
 * bottom grid line.
 */
public class SimpleLineChartView extends View {

    /**
     * Number of horizontal grid lines; the plot height is the LINE_COUNT - 1 gaps between them.
     */
    private static final int LINE_COUNT = 4;

    private int type;
    /**
     * times and values always have the same length, and index i of each belongs to the same point.
     */
    private final List<Long> times = new ArrayList<Long>();
    private final List<Double> values = new ArrayList<Double>();
    private double maxValue;
    private final Paint gridPaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int leftMargin, rightMargin, gridSpacing, baseY;

    public SimpleLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftMargin = getResources().getDimensionPixelSize(R.dimen.view_track_play_indicator_view_left_margin);
        rightMargin = getResources().getDimensionPixelSize(R.dimen.view_track_play_indicator_view_right_margin);
        gridSpacing = getResources().getDimensionPixelSize(R.dimen.view_track_play_indicator_view_grid_spcng);
        baseY = getResources().getDimensionPixelSize(R.dimen.view_track_play_indicator_view_base_y);
        gridPaint.setColor(getResources().getColor(R.color.chart_grid));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3);
    }

    public void setType(int type) {
        this.type = type;
        // Any type other than 0 takes the altitude colour.
        linePaint.setColor(getResources().getColor(type == 0 ? R.color.activity_track_play_indicator_speed
                : R.color.activity_track_play_indicator_height));
    }

    /**
     * Speed in km/h (or mph) from knots; altitude in m (or ft), points without one left out.
     */
    public void setValue(List<GpsPoint> points, MotionTrack track) {
        times.clear();
        values.clear();
        // Starts at 0, so negative values never raise it; an all-zero or all-negative series
        // leaves it at 0, and onDraw then draws only the grid.
        maxValue = 0;
        for (GpsPoint point : points) {
            if (type == 1 && point.altitude == GpsPoint.NO_ALTITUDE) {
                continue;
            }
            // Multiplying by 1.852 turns knots into km/h before UnitConverter maps the value to
            // the chosen unit, e.g. 10 knots become 18.52 km/h.
            double value = type == 0 ? UnitConverter.convertSpeed(point.speed * 1.852)
                    : UnitConverter.convertAltitude(point.altitude);
            times.add(point.time);
            values.add(value);
            maxValue = Math.max(maxValue, value);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With a spacing of 30, gridHeight is 90 and the lines sit at baseY, +30, +60 and +90.
        int gridHeight = (LINE_COUNT - 1) * gridSpacing;
        for (int i = 0; i < LINE_COUNT; i++) {
            int y = baseY + i * gridSpacing;
            canvas.drawLine(leftMargin, y, getWidth() - rightMargin, y, gridPaint);
        }
        // Fewer than two points cannot form a line, and a maxValue of 0 would divide by zero in
        // the y formula.
        if (times.size() < 2 || maxValue <= 0) {
            return;
        }
        double span = times.get(times.size() - 1) - times.get(0);
        double width = getWidth() - leftMargin - rightMargin;
        Path path = new Path();
        for (int i = 0; i < times.size(); i++) {
            // x is the point's share of the time span across the plot width: with times 0 to 100
            // and a 300 px width, time 25 lands at leftMargin + 75; if all times are equal, every
            // point sits at leftMargin.
            float x = (float) (leftMargin + (span > 0 ? (times.get(i) - times.get(0)) / span : 0) * width);
            // The maximum maps to baseY and 0 maps to baseY + gridHeight: with max 120, value 60
            // and gridHeight 90, y is baseY + 45.
            float y = (float) (baseY + (maxValue - values.get(i)) / maxValue * gridHeight);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, linePaint);
    }
}
