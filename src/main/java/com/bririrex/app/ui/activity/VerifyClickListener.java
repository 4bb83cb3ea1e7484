/*
 * Hands a tap straight to the phone screen's submitCode.
 */
package com.bririrex.app.ui.activity;

import android.view.View;

class VerifyClickListener implements View.OnClickListener {

    final VerfyPhoneActivity activity;

    VerifyClickListener(VerfyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitCode();
    }
}
