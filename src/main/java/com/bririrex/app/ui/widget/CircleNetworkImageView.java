package com.bririrex.app.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * A round network image (an avatar) with a border ring; tells its listener when a loaded image
 * is shown.
 */
public class CircleNetworkImageView extends VNetworkImageView {

    /** Told the bitmap of each image that arrives from the network. */
    public interface OnLoadedListener {
        void onLoaded(Bitmap bitmap);
    }

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int defaultImageResId;
    private OnLoadedListener loadedListener;

    public CircleNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
        setImageUrl(url, null);
        if (defaultImageResId != 0) {
            setImageResource(defaultImageResId);
        }
    }

    @Override
    protected void onImageLoaded(Bitmap bitmap) {
        super.onImageLoaded(bitmap);
        if (loadedListener != null && bitmap != null) {
            loadedListener.onLoaded(bitmap);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - borderPaint.getStrokeWidth() / 2;
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            BitmapShader shader = new BitmapShader(Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, getWidth()), Math.max(1, getHeight()), true),
                    Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            imagePaint.setShader(shader);
            canvas.drawCircle(cx, cy, radius, imagePaint);
        } else {
            super.onDraw(canvas);
        }
        if (borderPaint.getStrokeWidth() > 0) {
            canvas.drawCircle(cx, cy, radius, borderPaint);
        }
    }
}
