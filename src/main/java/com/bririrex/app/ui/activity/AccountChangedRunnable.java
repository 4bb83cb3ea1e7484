/*
 * Shows the device name again in the crop screen's title when the account changes. It sets a
 * view's text, so it runs on the UI thread.
 */
package com.bririrex.app.ui.activity;

/**
 * The account changed: the title shows the camera cut from again.
 */
class AccountChangedRunnable implements Runnable {

    final VideoCropActivity activity;

    AccountChangedRunnable(VideoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.titleText.setText(activity.curDevice.name);
    }
}
