/*
 * Wraps a platform GridView in the pull-to-refresh base class. The grid is built from this
 * widget's own layout attributes, so grid settings written on the widget in XML take effect.
 */
package com.bririrex.app.ui.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid that can be pulled to refresh; its columns come from the layout's numColumns.
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        // Passing attrs lets the grid read attributes such as numColumns from the same XML element
        // as this widget.
        GridView grid = new GridView(context, attrs);
        // The attrs also carry this widget's android:id, so clearing it keeps two views from
        // sharing one id and lets findViewById find the wrapper.
        grid.setId(android.view.View.NO_ID);
        return grid;
    }
}
