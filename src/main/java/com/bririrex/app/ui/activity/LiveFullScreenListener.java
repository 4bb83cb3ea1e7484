/*
 * Listener that turns the player's full screen switch into a requested screen orientation.
 */
package com.bririrex.app.ui.activity;

import android.content.pm.ActivityInfo;

import com.bririrex.app.ui.player.FullScreenListener;

/**
 * Full screen is the landscape picture.
 */
class LiveFullScreenListener implements FullScreenListener {

    final LivePlayerActivity activity;

    LiveFullScreenListener(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFullScreenChanged(boolean fullScreen) {
        // Leaving full screen always asks for portrait, not for the orientation the screen had
        // before.
        activity.setRequestedOrientation(fullScreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
