/*
 * Forwards a track operation result to MyJourneyFragment when run; anything that is not a
 * TrackOptResult, null included, is dropped.
 */
package com.bririrex.app.ui.fragment;

import com.bririrex.app.sdk.bz.paiyouq.model.TrackOptResult;

class JourneyOptRunnable implements Runnable {

    final MyJourneyFragment fragment;
    final Object item;

    JourneyOptRunnable(MyJourneyFragment fragment, Object item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void run() {
        if (item instanceof TrackOptResult) {
            fragment.onTrackOptResult((TrackOptResult) item);
        }
    }
}
