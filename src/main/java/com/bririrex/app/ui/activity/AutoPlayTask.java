package com.bririrex.app.ui.activity;

import java.util.TimerTask;

/**
 * A tick of the auto-play timer, handed to the UI thread.
 */
class AutoPlayTask extends TimerTask {

    final TraceDetailActivity activity;

    AutoPlayTask(TraceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.taskHandler.sendEmptyMessage(TraceDetailHandler.PLAY_STEP);
    }
}
