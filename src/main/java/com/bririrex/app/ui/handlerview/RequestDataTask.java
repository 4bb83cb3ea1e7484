/*
 * Built for ReadyState.runWhenReady: true calls view.refresh and false calls view.loadMore. The
 * call runs on the thread that runs the task, which is the UI thread when InitDataTask's
 * onPostExecute sets the view ready.
 */
package com.bririrex.app.ui.handlerview;

/**
 * A pull that came before the view was ready: refreshes or loads more once it is.
 */
class RequestDataTask implements Runnable {

    final OnRoadCategoryView view;
    final boolean isRefresh;

    RequestDataTask(OnRoadCategoryView view, boolean isRefresh) {
        this.view = view;
        this.isRefresh = isRefresh;
    }

    @Override
    public void run() {
        if (isRefresh) {
            view.refresh();
        } else {
            view.loadMore();
        }
    }
}
