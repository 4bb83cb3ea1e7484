/*
 * Draws one circle per page, centred in the view, with the current page filled and the others
 * outlined. ViewFlow feeds it the position and count.
 */
package com.bririrex.app.ui.widget.viewflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a banner, one a page; the shown page's dot is filled.
 */
public class CircleFlowIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int position;
    private int count;

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    /**
     * invalidate schedules onDraw with the new position and count.
     */
    void setPosition(int position, int count) {
        this.position = position;
        this.count = count;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The diameter is half the view's height, so the dots fit vertically with margin.
        float radius = getHeight() / 4f;
        // Centres are three radii apart, which leaves one radius of space between dots.
        float gap = radius * 3;
        // This is the first centre, chosen so the row is centred. With width 200, height 20 and 5
        // pages: radius 5, gap 15, x = (200 - 60) / 2 = 70, so the centres fall at 70, 85 … 130. A
        // count of 0 draws nothing.
        float x = (getWidth() - gap * (count - 1)) / 2;
        for (int i = 0; i < count; i++) {
            paint.setStyle(i == position ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(x + gap * i, getHeight() / 2f, radius, paint);
        }
    }
}
