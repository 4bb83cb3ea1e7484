/*
 * Callback for the pull-to-refresh widgets; each method receives the widget that was pulled, typed
 * to its inner view.
 */
package com.bririrex.app.ui.widget.pulltorefresh;

import android.view.View;

/**
 * Told when the start (pull down) or the end (pull up) of a list is pulled.
 */
public interface RefreshListener<T extends View> {

    void onPullDown(PullToRefreshBase<T> refreshView);

    void onPullUp(PullToRefreshBase<T> refreshView);
}
