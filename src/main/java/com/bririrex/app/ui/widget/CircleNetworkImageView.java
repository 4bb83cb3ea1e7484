/*
 * Extends VNetworkImageView in two ways. onDraw clips the parent's drawing to the largest centred
 * circle, then strokes a border ring inside it. onImageLoaded passes each non-null loaded bitmap
 * on to an OnLoadedListener. A default resource set through setDefaultImageResId is shown at once,
 * and shown again each time a new address is set.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * A picture cut to a circle (an avatar, from the network or set directly) with a border ring;
 * tells its listener when a loaded image is shown.
 */
public class CircleNetworkImageView extends VNetworkImageView {

    /** Told the bitmap of each image that arrives from the network. */
    public interface OnLoadedListener {
        void onLoaded(Bitmap bitmap);
    }

    private final Path clip = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int defaultImageResId;
    private OnLoadedListener loadedListener;

    public CircleNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Paint's stroke width starts at 0, so no ring is drawn until setBorderWidth gives one.
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setBorderWidth(int width) {
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    /** The image shown while none has arrived. */
    public void setDefaultImageResId(int resId) {
        defaultImageResId = resId;
        setImageResource(resId);
    }

    public void setOnLoadedListener(OnLoadedListener listener) {
        loadedListener = listener;
    }

    public void setImageUrl(String url) {
        // When a default is set, it then replaces whatever the view showed before, so an old
        // avatar does not linger while the new image loads.
        setImageUrl(url, null);
        if (defaultImageResId != 0) {
            setImageResource(defaultImageResId);
        }
    }

    @Override
    protected void onImageLoaded(Bitmap bitmap) {
        // super runs first, then the listener is told; a null bitmap is not passed on.
        super.onImageLoaded(bitmap);
        if (loadedListener != null && bitmap != null) {
            loadedListener.onLoaded(bitmap);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a 100x80 view gets radius 40, centred at (50, 40).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // save and restore keep the circular clip to the image alone, so the ring drawn afterwards
        // is not clipped.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        if (borderPaint.getStrokeWidth() > 0) {
            // The ring's centre line is pulled in by half the stroke so the whole ring lies inside
            // the circle. With radius 40 and width 4, it strokes at 38 and covers 36..40.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - borderPaint.getStrokeWidth() / 2,
                    borderPaint);
        }
    }
}
