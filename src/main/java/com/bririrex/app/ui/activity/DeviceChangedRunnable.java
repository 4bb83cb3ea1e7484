/*
 * Runnable that lets the clip cut activity redraw its play button through updatePlayButton after a
 * device change.
 */
package com.bririrex.app.ui.activity;

/**
 * The device changed: the camera switch shows whether the other camera can be chosen.
 */
class DeviceChangedRunnable implements Runnable {

    final VideoCropActivity activity;

    DeviceChangedRunnable(VideoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updatePlayButton();
    }
}
