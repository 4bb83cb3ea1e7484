/*
 * On every touch event passing through it, asks parentView not to intercept while the gesture
 * lasts, and allows interception again on the gesture's last event (up or cancel). Until
 * setParentView is called, it behaves like a plain FrameLayout.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds a map inside a scrolling list: while a finger is on it, the list does not take the
 * gesture, so the map can be dragged.
 */
public class MapWrapView extends FrameLayout {

    private ViewGroup parentView;

    public MapWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (parentView != null) {
            int action = ev.getActionMasked();
            // The request is repeated on each event because a ViewGroup clears the disallow flag
            // when a new gesture starts.
            parentView.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP
                    && action != MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }
}
