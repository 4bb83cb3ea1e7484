package com.bririrex.app.ui.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririrex.app.R;

/**
 * A scrolling view that can be pulled past its start or end to refresh. While refreshing, a bar
 * at the pulled end says so until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    private final T refreshableView;
    private final TextView header;
    private final TextView footer;
    private final int threshold;
    private Mode mode = Mode.PULL_FROM_START;
    private RefreshListener<T> listener;
    private boolean refreshing;
    private float downY;

    protected PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        threshold = Math.round(48 * context.getResources().getDisplayMetrics().density);
        header = createBar(context);
        footer = createBar(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(header);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footer);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    private static TextView createBar(Context context) {
        TextView bar = new TextView(context);
        bar.setGravity(Gravity.CENTER);
        bar.setPadding(0, 16, 0, 16);
        bar.setText(R.string.pull_refreshing);
        bar.setVisibility(GONE);
        return bar;
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(RefreshListener<T> listener) {
        this.listener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return pullDirection(event.getY()) != 0;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int direction = pullDirection(event.getY());
            if (direction != 0 && !refreshing && listener != null) {
                refreshing = true;
                if (direction > 0) {
                    header.setVisibility(VISIBLE);
                    listener.onPullDown(this);
                } else {
                    footer.setVisibility(VISIBLE);
                    listener.onPullUp(this);
                }
            }
        }
        return true;
    }

    /**
     * 1 for a pull down at the start, -1 for a pull up at the end, 0 for no pull the mode allows.
     */
    private int pullDirection(float y) {
        float dy = y - downY;
        boolean start = mode == Mode.PULL_FROM_START || mode == Mode.BOTH;
        boolean end = mode == Mode.PULL_FROM_END || mode == Mode.BOTH;
        if (start && dy > threshold && !refreshableView.canScrollVertically(-1)) {
            return 1;
        }
        if (end && -dy > threshold && !refreshableView.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }
}
