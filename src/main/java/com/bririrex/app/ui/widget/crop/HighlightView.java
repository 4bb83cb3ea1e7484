/*
 * Shows a crop frame over a picture displayed by the original view, keeping both the frame and the
 * picture bounds in picture coordinates. displayMatrix maps those to this view's pixels: it scales
 * the picture to the original view's size, applies the matrix given to setup, then shifts by the
 * offset between the two views. onDraw shades everything outside the mapped frame and outlines it.
 * onTouchEvent decides on the down event whether to move or resize, maps each finger delta back to
 * picture coordinates, and move or resize clamps it. setOriginalView and setup must be called
 * before the view draws or reacts.
 */
package com.bririrex.app.ui.widget.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

/**
 * A crop frame drawn over a picture shown by another view (the original view). The frame is kept
 * in picture coordinates: dragging inside it moves it, dragging near its lower right corner
 * resizes it (keeping its aspect when asked), never below the minimum size nor past the picture.
 */
public class HighlightView extends View {

    /**
     * Half the size, in dp, of the square around the frame's lower right corner where a touch
     * starts a resize.
     */
    private static final float CORNER_DP = 24;

    private View originalView;

    /**
     * Applied after the picture-to-view scale in displayMatrix.
     */
    private Matrix baseMatrix = new Matrix();

    /**
     * Picture bounds; while they are empty, the view draws nothing and ignores touches.
     */
    private final Rect imageRect = new Rect();

    private final RectF cropRect = new RectF();

    private boolean maintainAspect;

    /**
     * The frame's width over its height at setup, or 0 when it had no height, which turns aspect
     * keeping off.
     */
    private float aspect;

    /**
     * Smallest frame width in picture units; resize applies it after the picture bound, so the
     * minimum wins if the two conflict.
     */
    private int minCropWidth;

    private int minCropHeight;

    /**
     * Affects only the outline colour: orange when focused, white otherwise.
     */
    private boolean focused;

    /**
     * Chosen on ACTION_DOWN and kept for the whole gesture.
     */
    private boolean resizing;

    /**
     * Previous touch position, in this view's pixels.
     */
    private float lastX, lastY;

    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint shadePaint = new Paint();

    public HighlightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        // Translucent black, drawn over everything outside the frame.
        shadePaint.setColor(0x88000000);
    }

    public void setOriginalView(SurfaceView view) {
        originalView = view;
    }

    public void setMinCropWidth(int width) {
        minCropWidth = width;
    }

    public void setMinCropHeight(int height) {
        minCropHeight = height;
    }

    /**
     * matrix is the original view's own transform, imageRect the picture's bounds and cropRect
     * the frame, both in picture coordinates. circle is not drawn differently.
     */
    public void setup(Matrix matrix, Rect imageRect, RectF cropRect, boolean circle, boolean maintainAspect) {
        // Copied, so later changes to the caller's matrix do not move the frame.
        baseMatrix = new Matrix(matrix);
        this.imageRect.set(imageRect);
        this.cropRect.set(cropRect);
        this.maintainAspect = maintainAspect;
        // A 300×200 frame gives an aspect of 1.5.
        aspect = cropRect.height() > 0 ? cropRect.width() / cropRect.height() : 0;
    }

    public void setFocus(boolean focus) {
        focused = focus;
        invalidate();
    }

    /** The frame in picture coordinates. */
    public Rect getCropRect() {
        // Rounded to whole pixels, e.g. a left edge of 10.6 becomes 11.
        return new Rect(Math.round(cropRect.left), Math.round(cropRect.top),
                Math.round(cropRect.right), Math.round(cropRect.bottom));
    }

    /** Picture coordinates to this view's coordinates. */
    private Matrix displayMatrix() {
        Matrix matrix = new Matrix();
        if (originalView == null || imageRect.isEmpty()) {
            return matrix;
        }
        // A 1000×500 picture shown in a 500×250 original view scales by 0.5 both ways, so picture
        // point (200, 100) first maps to (100, 50).
        matrix.setScale(originalView.getWidth() / (float) imageRect.width(),
                originalView.getHeight() / (float) imageRect.height());
        matrix.postConcat(baseMatrix);
        // getLeft and getTop are relative to each view's parent, so the difference places the
        // picture within this view when both views share a parent.
        matrix.postTranslate(originalView.getLeft() - getLeft(), originalView.getTop() - getTop());
        return matrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (imageRect.isEmpty()) {
            return;
        }
        RectF frame = new RectF();
        // The frame is mapped again on each draw, so changes to the original view's size or
        // position show on the next invalidate.
        displayMatrix().mapRect(frame, cropRect);
        canvas.save();
        // DIFFERENCE clips to everything outside the frame, so drawPaint shades only the
        // surroundings; restore removes the clip before the outline is drawn.
        canvas.clipRect(frame, Region.Op.DIFFERENCE);
        canvas.drawPaint(shadePaint);
        canvas.restore();
        outlinePaint.setColor(focused ? Color.rgb(255, 136, 0) : Color.WHITE);
        canvas.drawRect(frame, outlinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (imageRect.isEmpty()) {
            return false;
        }
        RectF frame = new RectF();
        Matrix display = displayMatrix();
        display.mapRect(frame, cropRect);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float corner = CORNER_DP * getResources().getDisplayMetrics().density;
                // A resize starts when the touch is within corner of the lower right corner, even
                // slightly outside the frame; at density 2 that is 48 px either way.
                resizing = Math.abs(event.getX() - frame.right) < corner
                        && Math.abs(event.getY() - frame.bottom) < corner;
                if (!resizing && !frame.contains(event.getX(), event.getY())) {
                    // Returning false on the down event leaves touches outside the frame to views
                    // below and skips the rest of that gesture.
                    return false;
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                Matrix inverse = new Matrix();
                display.invert(inverse);
                float[] delta = {event.getX() - lastX, event.getY() - lastY};
                // mapVectors ignores translation, so the delta is converted by scale only: at a
                // 0.5 scale, a 10 px drag becomes 20 picture units.
                inverse.mapVectors(delta);
                if (resizing) {
                    resize(delta[0], delta[1]);
                } else {
                    move(delta[0], delta[1]);
                }
                // Updated after every move, so each delta covers one event, not the whole drag.
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            default:
                // Up, cancel and other actions are consumed without changing the frame; resizing
                // keeps its value until the next down event.
                return true;
        }
    }

    private void move(float dx, float dy) {
        // Each delta is clamped so the frame stays inside the picture: with the frame at left 10
        // in a picture starting at 0, a dx of -30 becomes -10.
        dx = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, dx));
        dy = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, dy));
        cropRect.offset(dx, dy);
    }

    private void resize(float dx, float dy) {
        // The new width is the current width plus dx, capped at the room left to the picture's
        // right edge, then raised to the minimum: width 200 at left 700 in a 1000 wide picture
        // with dx 150 gives min(300, 350) = 300.
        float width = Math.max(minCropWidth, Math.min(imageRect.right - cropRect.left, cropRect.width() + dx));
        float height = Math.max(minCropHeight, Math.min(imageRect.bottom - cropRect.top, cropRect.height() + dy));
        // With the aspect kept, height follows width; if that would pass the picture's bottom,
        // height is cut to the room left and width is recomputed from it: aspect 1.5 and width 300
        // give height 200, but with only 150 room they become 150 and 225.
        if (maintainAspect && aspect > 0) {
            height = width / aspect;
            if (cropRect.top + height > imageRect.bottom) {
                height = imageRect.bottom - cropRect.top;
                width = height * aspect;
            }
        }
        // Only right and bottom move, so the top left corner stays fixed while resizing.
        cropRect.right = cropRect.left + width;
        cropRect.bottom = cropRect.top + height;
    }
}
