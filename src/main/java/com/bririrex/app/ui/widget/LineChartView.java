/*
 * Draws just two lines, an x axis along the bottom edge and a y axis along the left edge, both
 * with one paint whose colour setPaintColor sets.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The trend chart's frame: its axes, in the paint colour.
 */
public class LineChartView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 2 dp stroke, converted to pixels with the display density.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** colorRes: a colour resource. */
    public void setPaintColor(int colorRes) {
        paint.setColor(getResources().getColor(colorRes));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both lines are inset by one stroke width from the edge, so the whole stroke stays within
        // the view.
        float bottom = getHeight() - paint.getStrokeWidth();
        canvas.drawLine(0, bottom, getWidth(), bottom, paint);
        canvas.drawLine(paint.getStrokeWidth(), 0, paint.getStrokeWidth(), getHeight(), paint);
    }
}
