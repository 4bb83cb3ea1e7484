/*
 * Defers an action on the journey with one createTime until a check completes, then queues it on
 * TaskRunner.
 */
package com.bririrex.app.ui.fragment;

import com.bririrex.app.sdk.utils.TaskRunner;
import com.bririrex.app.ui.util.CheckCallback;

/**
 * Hands createTime to JourneyDelayRunnable through TaskRunner, whatever the check result is.
 */
class JourneyDelayCallback extends CheckCallback {

    final MyJourneyFragment fragment;
    /**
     * Identifies the journey the queued runnable acts on; fixed at construction.
     */
    final long createTime;

    JourneyDelayCallback(MyJourneyFragment fragment, long createTime) {
        this.fragment = fragment;
        this.createTime = createTime;
    }

    @Override
    public void onResult(boolean override) {
        // Passes this callback rather than its fields, so the runnable gets fragment and
        // createTime from it.
        TaskRunner.execute(new JourneyDelayRunnable(this));
    }
}
