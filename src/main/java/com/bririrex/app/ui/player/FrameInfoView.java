/*
 * A text overlay that shows a GPS level string and, in mode 2, strokes a gray circle beneath the
 * text. setFrameMode redraws at once.
 */
package com.bririrex.app.ui.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.track.model.GpsLevel;

/**
 * Drawn over the picture: the GPS level of the frame shown, and for a fisheye camera (mode 2)
 * the round edge of its picture.
 */
public class FrameInfoView extends TextView {

    /**
     * Indexed by level.level, so that value must lie between 0 and 3.
     */
    private static final int[] LEVEL_TEXTS = {R.string.gps_level_none, R.string.gps_level_weak,
            R.string.gps_level_strong, R.string.gps_level_unknown};

    private final Paint edgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int frameMode = 1;

    public FrameInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        edgePaint.setStyle(Paint.Style.STROKE);
        edgePaint.setStrokeWidth(4);
        edgePaint.setColor(Color.GRAY);
    }

    /** 1 a normal picture, 2 a fisheye one. */
    public void setFrameMode(int mode) {
        frameMode = mode;
        invalidate();
    }

    public void setGpsLevel(GpsLevel level, boolean show) {
        // The text is set even when show is false, so it is already current when the view is shown
        // again.
        setText(LEVEL_TEXTS[level.level]);
        setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (frameMode == 2) {
            // The circle is centred and inset by half its 4 px stroke, so a 1280 by 720 view gets
            // radius 358 and the stroke stays inside the view.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f - 2,
                    edgePaint);
        }
        // The circle is drawn first, so the text lies on top of it.
        super.onDraw(canvas);
    }
}
