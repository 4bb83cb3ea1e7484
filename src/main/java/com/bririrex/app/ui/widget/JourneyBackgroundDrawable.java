/*
 * Draws a solid fill in the colour given to setColor, plus a vertical line at a fixed inset from
 * the left that runs the full height of the bounds. The line's position, width and colour are
 * fixed at construction from the display density and a colour resource; setColor triggers a
 * redraw.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.bririrex.app.R;

/**
 * The journey list's background: a plain colour with the time line down its left side.
 */
public class JourneyBackgroundDrawable extends Drawable {

    private final Paint linePaint = new Paint();
    private final float lineX;
    /**
     * Starts at 0, which drawColor treats as fully transparent, until setColor is called.
     */
    private int color;

    public JourneyBackgroundDrawable(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // 24 dp in pixels, e.g. 72 px at density 3; the stroke below is 2 dp the same way.
        lineX = 24 * density;
        linePaint.setStrokeWidth(2 * density);
        linePaint.setColor(context.getResources().getColor(R.color.journey_time_line));
    }

    public void setColor(int color) {
        this.color = color;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawColor(color);
        canvas.drawLine(lineX, getBounds().top, lineX, getBounds().bottom, linePaint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and colour filter reach only the line, because the fill is drawn with drawColor
        // and not with this paint.
        linePaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        linePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
