package com.bririrex.app.ui.activity;

import java.util.TimerTask;

/**
 * Shows the phone's battery again.
 */
class PhoneTimeTask extends TimerTask {

    final VideoCropActivity activity;

    PhoneTimeTask(VideoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.updateBattery();
            }
        });
    }
}
