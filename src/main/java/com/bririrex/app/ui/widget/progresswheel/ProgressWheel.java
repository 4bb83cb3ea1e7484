/*
 * Draws a track ring, a progress arc over it in another colour and a centred text, all inside a
 * square at the view's top-left; each setter stores its value and requests a redraw.
 */
package com.bririrex.app.ui.widget.progresswheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled clockwise by its progress (0..360 degrees) with a text in the middle.
 */
public class ProgressWheel extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private String text = "";

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(8 * density);
        ringPaint.setColor(Color.LTGRAY);
        // The bar copies the ring's stroke style and width, then takes its own colour.
        barPaint.set(ringPaint);
        barPaint.setColor(Color.rgb(0x2e, 0xa0, 0x4e));
        textPaint.setTextSize(32 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public String getText() {
        return text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by the stroke width keeps the stroke, which is centred on the oval's edge,
        // inside the square.
        float inset = ringPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        RectF box = new RectF(inset, inset, size - inset, size - inset);
        canvas.drawArc(box, 0, 360, false, ringPaint);
        // Starts at -90 degrees, the top, and sweeps clockwise by progress degrees: 90 fills a
        // quarter, 360 or more the whole ring.
        canvas.drawArc(box, -90, progress, false, barPaint);
        // Subtracting the mean of ascent (negative) and descent centres the text, e.g. ascent -30
        // and descent 8 put the baseline 11 px below the centre.
        canvas.drawText(text, size / 2, size / 2 - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
