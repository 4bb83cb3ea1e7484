/*
 * Click handler with no logic of its own: every click calls VerfyPhoneActivity.sendPhoneCode.
 */
package com.bririrex.app.ui.activity;

import android.view.View;

class SendCodeClickListener implements View.OnClickListener {

    final VerfyPhoneActivity activity;

    SendCodeClickListener(VerfyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendPhoneCode();
    }
}
