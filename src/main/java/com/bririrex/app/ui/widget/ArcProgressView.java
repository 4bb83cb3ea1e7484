/*
 * Draws a 270-degree grey track starting at 135 degrees, then an arc over it sized by progress,
 * with the number centred inside. Both are red when setSdcardBad(true) was called and green
 * otherwise. Each setter stores its value and invalidates, so the view redraws on the next frame.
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
 * A card's health score (0..100) as an arc with the number inside: green for a good card, red
 * for a bad one.
 */
public class ArcProgressView extends View {

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean sdcardBad;

    private int progress;

    public ArcProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        // Sizes are in dp scaled by density: at density 2 the stroke is 16 px and the text 40 px.
        arcPaint.setStrokeWidth(8 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(20 * density);
    }

    public void setSdcardBad(boolean bad) {
        sdcardBad = bad;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by the full stroke width, so the half of the stroke lying outside the
        // oval still falls inside the view.
        float inset = arcPaint.getStrokeWidth();
        RectF oval = new RectF(inset, inset, getWidth() - inset, getHeight() - inset);
        arcPaint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 135, 270, false, arcPaint);
        int color = sdcardBad ? Color.rgb(211, 47, 47) : Color.rgb(56, 142, 60);
        arcPaint.setColor(color);
        // Example: progress 50 sweeps 135 degrees, and progress 100 covers the whole 270.
        canvas.drawArc(oval, 135, 270 * progress / 100f, false, arcPaint);
        textPaint.setColor(color);
        // Subtracting half of ascent plus descent centres the glyphs vertically on the view's
        // middle, rather than putting the baseline there.
        canvas.drawText(String.valueOf(progress), getWidth() / 2f,
                getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
