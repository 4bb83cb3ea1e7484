/*
 * Turns the first child into a collapsible header. Vertical drags are taken from the children only
 * while the header can still move, and the whole layout is scrolled by the drag. scrollTo clamps
 * every scroll to between 0 (or a small pull-down margin on the user's own page) and the header
 * height. Each change is reported to the callback. lastY is shared between the intercept and touch
 * handlers and holds the y of the last handled event.
 */
package com.bririrex.app.ui.widget.stickyNavLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A page whose first child (the header) scrolls away when the rest is dragged up and stops
 * there, so the tabs below it stick at the top; dragged down it comes back. The callback hears
 * how far the header went.
 */
public class StickyNavLayout extends LinearLayout {

    /** Told the header's scroll (0 shown .. max gone). */
    public interface CallBack {
        void onScroll(int scrollY, int max);
    }

    private CallBack callBack;
    private float lastY;
    private boolean isSelf;

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** The page is the user's own, whose header also pulls back down past its start. */
    public void setIsSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    private int maxScroll() {
        // With no children there is nothing to collapse, so every scroll clamps to 0.
        return getChildCount() == 0 ? 0 : getChildAt(0).getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The down point is stored here because the intercept runs for every ACTION_DOWN,
            // while onTouchEvent may never see it.
            lastY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - lastY;
            // lastY isn't moved here, so after interception the first scroll covers the whole
            // distance from the down point. Example: down at 500, move to 480 gives dy -20, so the
            // event is intercepted and the layout scrolls up 20. A downward drag is taken only
            // while scrollY > 0, so negative scroll can only start in onTouchEvent.
            return dy < 0 && getScrollY() < maxScroll() || dy > 0 && getScrollY() > 0;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // scrollBy goes through the overridden scrollTo, so the drag is clamped.
            scrollBy(0, (int) (lastY - ev.getY()));
            lastY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && getScrollY() < 0) {
            scrollTo(0, 0);
        }
        // Returning true claims the gesture, so the later moves and the up event keep arriving
        // here.
        return true;
    }

    @Override
    public void scrollTo(int x, int y) {
        // With a 400 px header, the user's own page may scroll from -100 to 400, and other pages
        // from 0 to 400.
        int min = isSelf ? -maxScroll() / 4 : 0;
        super.scrollTo(x, Math.max(min, Math.min(y, maxScroll())));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (callBack != null) {
            // A negative overscroll is reported as 0, so the callback only sees 0..max.
            callBack.onScroll(Math.max(0, t), maxScroll());
        }
    }
}
