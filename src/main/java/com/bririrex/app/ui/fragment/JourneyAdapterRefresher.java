/*
 * Ends the refreshing state of MyJourneyFragment's pull-to-refresh list; it touches a view, so it
 * belongs on the main thread.
 */
package com.bririrex.app.ui.fragment;

class JourneyAdapterRefresher implements Runnable {

    final MyJourneyFragment fragment;

    JourneyAdapterRefresher(MyJourneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listView.onRefreshComplete();
    }

}
