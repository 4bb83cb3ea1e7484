/*
 * Named thread whose onRun reads one point from the data source and posts a real-time
 * LiveLocationTask to the activity's handler.
 */
package com.bririrex.app.ui.activity;

import com.bririrex.app.sdk.bz.gps.model.GpsPoint;
import com.bririrex.app.sdk.utils.NamedThread;

/**
 * Finds the live drive's last fix off the UI thread and shows it.
 */
class LiveMapInitThread extends NamedThread {

    final LivePlayerActivity activity;

    LiveMapInitThread(LivePlayerActivity activity, String name) {
        super(name);
        this.activity = activity;
    }

    @Override
    public void onRun() {
        // The read happens on this thread; only the map update goes back through the handler.
        GpsPoint last = activity.dataSource.getPoint(Integer.MAX_VALUE);
        activity.handler.post(new LiveLocationTask(activity, true, last));
    }
}
