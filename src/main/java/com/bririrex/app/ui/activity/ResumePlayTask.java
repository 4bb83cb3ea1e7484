/*
 * Posts the real resume onto the activity's handler, so playback restarts on that handler's thread
 * whatever thread runs this task.
 */
package com.bririrex.app.ui.activity;

import com.bririrex.app.ui.player.LiveMediaCtrl;

/**
 * Starts the picture again where it stopped (live, or the playback position).
 */
class ResumePlayTask implements Runnable {

    final LivePlayerActivity activity;

    ResumePlayTask(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                if (!activity.finishing) {
                    ((LiveMediaCtrl) activity.mediaController).playFrom(-1L);
                }
                // Cleared even when the activity is finishing, so a resume request never stays
                // marked as pending.
                activity.resumePlaying = false;
            }
        });
    }
}
