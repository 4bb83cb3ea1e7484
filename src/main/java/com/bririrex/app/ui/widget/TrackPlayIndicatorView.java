/*
 * Draws a playback marker over a speed or altitude chart of GPS points: a vertical line, a dot at
 * the current point's value and two value labels. setValue converts the points once into integer
 * values and a maximum and records the time span. setCurIndex then shows the marker for one point,
 * and reset hides it again. On each draw the x position comes from the point's time within the
 * whole span, spread across the width between the margins. The dot's height comes from its value
 * relative to the maximum across the grid.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.gps.model.GpsPoint;
import com.bririrex.app.sdk.utils.Logger;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.UnitConverter;
import com.bririrex.app.ui.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆轨迹回放指示器效果View
 */
public class TrackPlayIndicatorView extends View{
    /**
     * Holds the caller's list as given; values runs parallel to it, one converted integer per
     * point.
     */
    private List<GpsPoint> points = new ArrayList<>();
    private List<Integer> values = new ArrayList<>();

    /** 指示器移动位置选中点 */
    private int curIndex;
    /** 0:显示指示器，1:不显示 */
    private int showIndicator = 1;
    /** 数据类型，0:速度，1:高度 */
    private int valueType;
    /** 指示器竖线画笔 */
    private Paint trackPaint;
    /** 点 */
    private Paint pointPaint;
    /** 速度标签画笔 */
    private Paint topLabelPaint;
    /** 高度标签画笔 */
    private Paint bottomLabelPaint;
    /** 速度/高度值文本画笔 */
    private Paint labelTextPaint;
    /**
     * Indicator line color, replaced according to the value type in getDrawValueAndMaxValue.
     */
    private int lineColor;
    private int lineCount;
    /**
     * Time from the first to the last point, in the points' own time units; it is the denominator
     * for every x position.
     */
    private long timeSpan;
    private long startTime;
    private int leftMargin, rightMargin;
    /**
     * Stays 100 until data arrives; a maximum of 0 is handled separately in drawIndicator.
     */
    private int maxValue;
    /**
     * Width between the margins, refreshed on every draw so size changes take effect.
     */
    private double drawWidth;
    private int gridHeight;
    private int baseY;
    private int viewWidth;
    private int gridSpacing;
    private int textSize;
    private int circleRadius;
    private Context context;

    public TrackPlayIndicatorView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public TrackPlayIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public TrackPlayIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    /**
     * Dimensions are loaded first because createPaints reads textSize and lineColor.
     */
    private void initViews() {
        loadDimensions();
        createPaints();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewWidth = getWidth();
        drawWidth = viewWidth - leftMargin - rightMargin;

        if (showIndicator == 0) {
            drawIndicator(canvas);
        }
    }

    /**
     * Takes data only while no points or no values are held, so once a non-empty list for mode 0
     * or 1 has been accepted, later calls are ignored. Mode 0 charts speed and 1 altitude; any
     * other mode leaves values empty and nothing is drawn.
     */
    public void setValue(List<GpsPoint> points, int mode){
        if (this.points.size() == 0 || values.size() == 0){
            this.points = points;
            this.valueType = mode;
            getDrawValueAndMaxValue();
        }
    }

    /**
     * 设置当前GPS点的位置
     * @param index
     */
    public void setCurIndex(int index){
        // postInvalidate lets this be called from a non-UI thread; the index is range-checked only
        // when drawing.
        this.curIndex = index;
        showIndicator = 0;
        postInvalidate();
    }


    public void reset(){
        this.showIndicator = 1;
        postInvalidate();
    }

    /**
     * 加载尺寸
     */
    private void loadDimensions() {
        lineCount = 4;
        maxValue = 100;
        leftMargin = getResources().getDimensionPixelSize(R.dimen.view_track_play_indicator_view_left_margin);
        rightMargin = getResources().getDimensionPixelSize(R.dimen.view_track_play_indicator_view_right_margin);
        gridSpacing = getResources().getDimensionPixelSize(R.dimen.view_track_play_indicator_view_grid_spcng);
        baseY = getResources().getDimensionPixelSize(R.dimen.view_track_play_indicator_view_base_y);
        // Four lines leave three gaps, so a 20 px spacing gives a 60 px grid.
        gridHeight = (lineCount - 1) * gridSpacing;
        textSize = getResources().getDimensionPixelSize(R.dimen.file_text_size4);
        circleRadius = getResources().getDimensionPixelSize(R.dimen.view_track_play_indicator_view_indicator_circle_radius);
        lineColor = getResources().getColor(R.color.activity_track_play_indicator_height);
    }

    /**
     * 计算绘制的数值和最大值
     */
    private void getDrawValueAndMaxValue() {
        values.clear();
        int max = 0;
        int value;
        // Speed is scaled by 1.852, converted by UnitConverter and rounded up, so a converted 10.2
        // becomes 11.
        if (valueType == 0) {
            for (GpsPoint point : points) {
                value = (int) Math.ceil(UnitConverter.convertSpeed(point.speed * 1.852));
                max = value > max ? value : max;
                values.add(value);
            }
            Logger.i("TrackPlayIndicatorView"," lineValus:" + values.toString() + " type:" + valueType);
            lineColor = getResources().getColor(R.color.activity_track_play_indicator_height);
        }else if (valueType == 1){
            for (GpsPoint point : points){
                // The int cast truncates altitude toward zero.
                value = (int)UnitConverter.convertAltitude(point.altitude);
                max = value > max ? value : max;
                values.add(value);
            }
            lineColor = getResources().getColor(R.color.activity_track_play_indicator_speed);
        }
        // With fewer than two points, timeSpan keeps its previous value, which is initially 0.
        if (points.size() > 1){
            timeSpan = points.get(points.size() - 1).time - points.get(0).time;
        }
        // An empty list keeps the previous start time.
        if (points.size() > 0){
            startTime = points.get(0).time;
        }
        setMaxValue(max);
        trackPaint.setColor(lineColor);
    }

    private void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * 创建画笔
     */
    private void createPaints() {
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(DisplayUtils.dip2px(context, 2));
        trackPaint.setColor(lineColor);

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(getResources().getColor(R.color.color_wh));

        topLabelPaint = new Paint();
        topLabelPaint.setAntiAlias(true);
        topLabelPaint.setStyle(Paint.Style.FILL);
        topLabelPaint.setColor(getResources().getColor(R.color.activity_track_play_indicator_height_bg));

        bottomLabelPaint = new Paint();
        bottomLabelPaint.setAntiAlias(true);
        bottomLabelPaint.setStyle(Paint.Style.FILL);
        bottomLabelPaint.setColor(getResources().getColor(R.color.activity_track_play_indicator_speed_bg));

        labelTextPaint = new Paint();
        labelTextPaint.setAntiAlias(true);
        labelTextPaint.setStyle(Paint.Style.FILL);
        labelTextPaint.setTextSize(textSize);
        labelTextPaint.setColor(getResources().getColor(R.color.color_wh));
        labelTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 画竖线指示器
     * @param canvas
     */
    private void drawIndicator(Canvas canvas) {
        if (curIndex < 0 || curIndex >= values.size()){
            return;
        }

        // Example: span 100, point 25 after the start, drawWidth 800 and left margin 40 give x =
        // 0.25*800 + 40 = 240. If timeSpan is 0, the division is 0/0.0, which is NaN, and the int
        // cast gives 0.
        int startX = (int)((points.get(curIndex).time - startTime) / (double)timeSpan * drawWidth + leftMargin);
        // The maximum value sits at baseY and 0 sits at baseY+gridHeight, so larger values are
        // drawn higher. When every value is 0, the point sits on the bottom line.
        int height = maxValue == 0 ? baseY + gridHeight : (int)((maxValue - values.get(curIndex)) / (double)maxValue * gridHeight + baseY);
        // Equal to baseY + gridHeight, so the line runs from the top of the view to the bottom
        // grid line.
        int endY = baseY + (lineCount - 1) * gridSpacing;
        canvas.drawLine(startX, 0, startX, endY, trackPaint);
        canvas.drawCircle(startX, height, circleRadius, pointPaint);

        // The top label always shows speed and the bottom one altitude, whichever value type is
        // charted.
        String topString = String.format(getResources().getString(UnitConverter.getUnitResId(R.string.activity_track_play_kmh, R.string.activity_track_play_mph)), StringUtils.formatDecimal(UnitConverter.convertSpeed(points.get(curIndex).speed * 1.852)));
        Rect rect = new Rect();
        labelTextPaint.getTextBounds(topString, 0, topString.length(), rect);
        int textWidth = rect.width();
        int textHeight = rect.height();
        int interval = DisplayUtils.dip2px(context, 1);
        // The background box spans the text width plus 1 dp on each side, from one text height
        // above baseY to half a height plus 1 dp below; the text is centered on x by the paint's
        // alignment.
        canvas.drawRect(startX - textWidth / 2 - interval, baseY - textHeight, startX + textWidth / 2 + interval, baseY + textHeight / 2 + interval, topLabelPaint);
        canvas.drawText(topString, startX, baseY + interval, labelTextPaint);

        String bottomString = String.format(getResources().getString(UnitConverter.getUnitResId(R.string.activity_track_play_m, 2131166103)), StringUtils.formatDecimal(UnitConverter.convertAltitude(points.get(curIndex).altitude)));
        rect = new Rect();
        labelTextPaint.getTextBounds(bottomString, 0, bottomString.length(), rect);
        textWidth = rect.width();
        textHeight = rect.height();
        // Same layout at three times baseY for the altitude label.
        canvas.drawRect(startX - textWidth / 2 - interval, baseY * 3 - textHeight, startX + textWidth / 2 + interval, baseY * 3 + textHeight / 2 + interval, bottomLabelPaint);
        canvas.drawText(bottomString, startX, baseY * 3 + interval, labelTextPaint);
    }
}
