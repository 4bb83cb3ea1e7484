/*
 * A single callback for a refresh started from either end.
 */
package com.bririrex.app.ui.widget.pulltorefresh;

import android.view.View;

/**
 * Told when a list that only pulls at one end is pulled.
 */
public interface OnRefreshListener<T extends View> {

    void onRefresh(PullToRefreshBase<T> refreshView);
}
