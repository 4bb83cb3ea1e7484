/*
 * Runnable that reposts itself on the activity's handler once a second, lowering countdown until
 * it reaches 0.
 */
package com.bririrex.app.ui.activity;

import com.bririrex.app.R;

/**
 * The send-code button counts down a second a tick; at 0 it can send again.
 */
class CountdownRunnable implements Runnable {

    final VerfyPhoneActivity activity;

    CountdownRunnable(VerfyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.countdown > 0) {
            // The value is shown before it is lowered: starting from 3, the button reads 3, 2, 1,
            // and the fourth run restores the send text.
            activity.sendCodeButton.setText(activity.getString(R.string.verify_resend_in, activity.countdown));
            activity.countdown--;
            activity.handler.postDelayed(this, 1000);
        } else {
            activity.sendCodeButton.setText(R.string.verify_send_code);
            // Reaching 0 is the only place here that re-enables the button.
            activity.sendCodeButton.setEnabled(true);
        }
    }
}
