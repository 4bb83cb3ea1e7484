/*
 * Routes ViewPager's touch handling through one test, takesSwipe. When swiping is off, nothing is
 * intercepted or handled. When a limit area is set, events inside it are left to the page's own
 * views, while events outside behave as in a plain ViewPager. The area is stored as insets, so it
 * follows the pager's size.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The on-road tabs' pager. Swiping can be turned off, and a limit area (a map, say) can be set
 * where a swipe belongs to the page's own view instead of turning the page.
 */
public class OnroadViewPager extends ViewPager {

    private boolean scrollEnabled = true;
    private Rect limitArea;

    public OnroadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    /** The area, as insets from the pager's left, top, right and bottom edges. */
    public void setLimitArea(int left, int top, int right, int bottom) {
        // The Rect holds insets, not coordinates: right and bottom are distances from the pager's
        // right and bottom edges.
        limitArea = new Rect(left, top, right, bottom);
    }

    public void clearLimitArea() {
        limitArea = null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return takesSwipe(ev) && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return takesSwipe(ev) && super.onTouchEvent(ev);
    }

    private boolean takesSwipe(MotionEvent ev) {
        if (!scrollEnabled) {
            return false;
        }
        if (limitArea == null) {
            return true;
        }
        // Example: insets (0, 100, 0, 50) on a 400×800 pager cover y from 100 to 750 across the
        // full width, so a touch at y 760 is outside and can turn the page.
        boolean inside = ev.getX() >= limitArea.left && ev.getX() <= getWidth() - limitArea.right
                && ev.getY() >= limitArea.top && ev.getY() <= getHeight() - limitArea.bottom;
        // Decided per event, so a gesture that starts outside the area and moves inside stops
        // reaching the pager partway through.
        return !inside;
    }
}
