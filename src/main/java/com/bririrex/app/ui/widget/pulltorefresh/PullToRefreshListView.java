/*
 * Wraps a platform ListView in the pull-to-refresh base class and forwards adapters to it.
 */
package com.bririrex.app.ui.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list that can be pulled to refresh.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // Unlike the grid, the list gets no attrs, so XML attributes set on this widget don't
        // reach it and it has no id.
        return new ListView(context);
    }

    public void setAdapter(ListAdapter adapter) {
        // The adapter goes to the inner list, not to this wrapper.
        getRefreshableView().setAdapter(adapter);
    }
}
