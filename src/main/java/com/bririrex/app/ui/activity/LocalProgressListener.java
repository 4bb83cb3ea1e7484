/*
 * Listener for the native player's progress that posts each update to the controller through the
 * handler and counts callbacks for the auto hide.
 */
package com.bririrex.app.ui.activity;

import com.bririrex.app.sdk.utils.PlayProgressListener;
import com.bririrex.app.ui.player.LocalMediaCtrl;

/**
 * Shows the native player's progress on the controls; every 5 s of playing (125 frames) the
 * controls hide.
 */
class LocalProgressListener implements PlayProgressListener {

    final LocalPlayerActivity activity;

    LocalProgressListener(LocalPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(final long positionMs, final long durationMs) {
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                // The controller is checked inside the Runnable because it can be null by the time
                // the post runs.
                if (activity.mediaController != null) {
                    ((LocalMediaCtrl) activity.mediaController).updateProgress(positionMs, durationMs);
                }
            }
        });
        // tickCount counts callbacks, not time; every 125th callback, such as the 125th and the
        // 250th, posts autoHideTask.
        if (++activity.tickCount % 125 == 0) {
            activity.handler.post(activity.autoHideTask);
        }
    }
}
