package com.bririrex.app.ui.activity;

/**
 * Hides the controls of local playback.
 */
class AutoHideTask implements Runnable {

    final LocalPlayerActivity activity;

    AutoHideTask(LocalPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.mediaController != null) {
            activity.mediaController.showControls(false);
        }
    }
}
