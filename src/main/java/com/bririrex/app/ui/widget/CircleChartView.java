/*
 * Draws a pie chart: a grey disc for the whole card, then a picture wedge and a video wedge,
 * clockwise from twelve o'clock. setProgress takes both sizes in degrees, already converted by the
 * caller, and invalidates.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The card's use as a pie: pictures, then videos, in degrees of the circle; the rest is free.
 */
public class CircleChartView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int pictureDegrees;

    private int videoDegrees;

    public CircleChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int pictureDegrees, int videoDegrees) {
        this.pictureDegrees = pictureDegrees;
        this.videoDegrees = videoDegrees;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The square's side is the shorter dimension, anchored at the top-left corner, so a wide
        // view leaves empty space on the right.
        float size = Math.min(getWidth(), getHeight());
        RectF oval = new RectF(0, 0, size, size);
        paint.setColor(Color.LTGRAY);
        canvas.drawOval(oval, paint);
        paint.setColor(Color.rgb(255, 160, 0));
        // -90 is straight up in Canvas angles, and useCenter true draws through the centre, making
        // a wedge.
        canvas.drawArc(oval, -90, pictureDegrees, true, paint);
        paint.setColor(Color.rgb(30, 136, 229));
        // Videos start where pictures end: 90 picture degrees and 60 video degrees fill 0..90 and
        // 90..150 degrees past twelve o'clock.
        canvas.drawArc(oval, -90 + pictureDegrees, videoDegrees, true, paint);
    }
}
