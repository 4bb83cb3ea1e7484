/*
 * Runs on a timer thread and moves its work to the UI thread.
 */
package com.bririrex.app.ui.activity;

import com.bririrex.app.R;
import com.bririrex.app.sdk.utils.TaskRunner;

import java.util.TimerTask;

/**
 * The picture has not come for 40 s: says so and starts the stream again.
 */
class WaitTimeoutTask extends TimerTask {

    final LivePlayerActivity activity;

    WaitTimeoutTask(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing once the screen is closing or a restart is already under way.
                if (activity.finishing || activity.resumePlaying) {
                    return;
                }
                activity.statusText.setText(R.string.player_timeout);
                activity.player.stop();
                // Set before the restart is queued, so a second timeout in the meantime does not
                // start another.
                activity.resumePlaying = true;
                TaskRunner.execute(new ResumePlayTask(activity));
            }
        });
    }
}
