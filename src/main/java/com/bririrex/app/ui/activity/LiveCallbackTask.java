/*
 * Runnable that carries one service event, its code and argument, to the live player and applies
 * it on the thread that runs it; the code picks the branch.
 */
package com.bririrex.app.ui.activity;

import com.bririrex.app.sdk.bz.track.service.TrackService;
import com.bririrex.app.ui.player.LiveMediaCtrl;

/**
 * An event of the services, on the UI thread: the live GPS level is shown while the picture is
 * live, and a drive that starts or ends makes the next frame look up its track again.
 */
class LiveCallbackTask implements Runnable {

    final LivePlayerActivity activity;

    final int what;

    final Object arg;

    LiveCallbackTask(LivePlayerActivity activity, int what, Object arg) {
        this.activity = activity;
        this.what = what;
        this.arg = arg;
    }

    @Override
    public void run() {
        // Events that arrive after the activity has started finishing are dropped, so no views are
        // touched.
        if (activity.finishing) {
            return;
        }
        switch (what) {
        case TrackService.EVENT_GPS_LEVEL:
            // The level is drawn only while the live controller is in mode 1; in any other mode
            // the shown level is left as it is.
            if (((LiveMediaCtrl) activity.mediaController).mode == 1) {
                activity.frameView.setGpsLevel(activity.dataSource.liveGpsLevel, true);
            }
            break;
        case TrackService.EVENT_TRACK_START:
        case TrackService.EVENT_TRACK_END:
            activity.currentRecord = null;
            break;
        default:
            break;
        }
    }
}
