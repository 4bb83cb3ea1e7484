package com.bririrex.app.ui.fragment;

import com.bririrex.app.sdk.utils.TaskRunner;
import com.bririrex.app.ui.util.CheckCallback;

/**
 * Hands journeyId to JourneyDelayRunnable through TaskRunner, whatever the check result is.
 */
class JourneyDelayCallback extends CheckCallback {

    final MyJourneyFragment fragment;
    final long journeyId;

    JourneyDelayCallback(MyJourneyFragment fragment, long journeyId) {
        this.fragment = fragment;
        this.journeyId = journeyId;
    }

    @Override
    public void onResult(boolean override) {
        TaskRunner.execute(new JourneyDelayRunnable(this));
    }
}
