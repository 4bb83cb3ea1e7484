/*
 * Rebuilds a TrackTotalInfo from every journey the fragment's track manager returns and saves it,
 * but only when a user is logged in. In both cases it then asks the fragment to run two callbacks:
 * one reloads its data, the other refreshes the list adapter.
 */
package com.bririrex.app.ui.fragment;

import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.paiyouq.model.MotionTrack;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.bz.paiyouq.model.TrackPointData;
import com.bririrex.app.sdk.bz.paiyouq.model.TrackTotalInfo;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;

/**
 * Brings the logged-in user's journey totals up to date with the stored journeys (first start,
 * last end, time in ms, mileage, speed-ups, brakes and turns), then reloads the list and the
 * header and ends the pull.
 */
class JourneySyncRunnable implements Runnable {

    final MyJourneyFragment fragment;

    JourneySyncRunnable(MyJourneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        User user = SdkManager.getInstance().accountService.getCurrentUser();
        if (user != null) {
            TrackTotalInfo total = new TrackTotalInfo();
            total.userId = user.serverUserId;
            // 0 means not set yet: strat takes the first track's createTime, and end only ever
            // grows through max.
            total.strat = 0;
            total.end = 0;
            for (Resfrag journey : fragment.trackManager.getTracks()) {
                MotionTrack track = journey.track;
                // Example: createTime 1000 with totalTime 5 ends at 6000; a second track at 500
                // with totalTime 2 gives strat 500, end 6000 and totalTime 7000.
                long end = track.createTime + track.totalTime * 1000;
                total.strat = total.strat == 0 ? track.createTime : Math.min(total.strat, track.createTime);
                total.end = Math.max(total.end, end);
                total.totalTime += track.totalTime * 1000;
                total.totalMileage += track.totalMileage;
                // Each point adds to at most one of the three counts; points of any other type are
                // skipped.
                for (TrackPointData point : track.trackPointDatas) {
                    if (point.type == TrackPointData.TYPE_ACCELERATION) {
                        total.totalAccelerationNum++;
                    } else if (point.type == TrackPointData.TYPE_BRAKES) {
                        total.totalBrakesNum++;
                    } else if (point.type == TrackPointData.TYPE_TURN) {
                        total.totalTurnNum++;
                    }
                }
            }
            TrackTotalInfo.saveLastInfo(total);
        }
        // Runs even without a user, so the list still reloads.
        fragment.runCallback(new Runnable() {
            @Override
            public void run() {
                fragment.loadData();
            }
        });
        fragment.runCallback(new JourneyAdapterRefresher(fragment));
    }
}
