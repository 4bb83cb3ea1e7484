/*
 * Shows one adapter view at a time as the only child and wraps positions in a loop. Made views are
 * cached by position and passed back to getView as convert views. Entries farther than sideBuffer
 * from the current page, measured round the loop, are dropped. show() is the single path that sets
 * current, swaps the child and updates the indicator; the data observer, the auto-play runnable
 * and the setters all go through it.
 */
package com.bririrex.app.ui.widget.viewflow;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * A banner that shows its adapter's views one at a time and moves on to the next every time
 * span while playing (startAutoPlay() starts, stopAutoPlay() stops), wrapping round; its indicator follows.
 */
public class ViewFlow extends FrameLayout {

    private Adapter adapter;
    private CircleFlowIndicator indicator;
    /**
     * The auto-play delay, in milliseconds.
     */
    private long timeSpan = 5000;
    private int sideBuffer = 2;
    private int current;
    private boolean playing;

    /** The pages made so far, by position; those farther than the side buffer are dropped. */
    private final SparseArray<View> pages = new SparseArray<View>();

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Rebuilds the current page from the changed data, wrapping it if the count shrank.
            show(current);
        }

        @Override
        public void onInvalidated() {
            // Cached views may no longer match the data, so they are all dropped.
            pages.clear();
            removeAllViews();
        }
    };

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // The runnable reposts itself only while these hold. Once it stops, playing stays
            // true, so startAutoPlay won't post it again until stopAutoPlay runs.
            if (playing && adapter != null && adapter.getCount() > 0) {
                show(current + 1);
                postDelayed(this, timeSpan);
            }
        }
    };

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        // Unregistering first keeps the old adapter's changes from reaching this flow. The new
        // adapter must not be null.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        show(0);
    }

    /** How many pages either side of the shown one are kept for reuse; at least 1. */
    public void setSideBuffer(int sideBuffer) {
        this.sideBuffer = Math.max(1, sideBuffer);
    }

    public void setFlowIndicator(CircleFlowIndicator indicator) {
        this.indicator = indicator;
        show(current);
    }

    public void setTimeSpan(long timeSpan) {
        this.timeSpan = timeSpan;
    }

    /** Starts moving on by itself. */
    public void startAutoPlay() {
        if (!playing) {
            // The flag keeps repeated calls from posting a second chain of the runnable.
            playing = true;
            postDelayed(next, timeSpan);
        }
    }

    /** Stops moving on. */
    public void stopAutoPlay() {
        playing = false;
        removeCallbacks(next);
    }

    private void show(int position) {
        int count = adapter == null ? 0 : adapter.getCount();
        // This wrap also handles negative positions. With count 4, position -1 gives 3 and
        // position 5 gives 1.
        current = count == 0 ? 0 : (position % count + count) % count;
        // All children go first, because a cached view may still be attached and a view can have
        // only one parent.
        removeAllViews();
        if (count > 0) {
            View view = adapter.getView(current, pages.get(current), this);
            pages.put(current, view);
            // The loop walks backwards because removeAt shifts the later entries.
            for (int i = pages.size() - 1; i >= 0; i--) {
                int distance = Math.abs(pages.keyAt(i) - current);
                // Distance is measured round the loop. With count 10, sideBuffer 2 and current 0,
                // page 9 (distance 1) is kept and page 7 (distance 3) is dropped.
                if (Math.min(distance, count - distance) > sideBuffer) {
                    pages.removeAt(i);
                }
            }
            addView(view);
        }
        // The indicator is updated even when the count is 0, so it then draws no dots.
        if (indicator != null) {
            indicator.setPosition(current, count);
        }
    }
}
