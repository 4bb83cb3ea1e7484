/*
 * Dismisses the page's confirm dialog when the user cancels the reset.
 */
package com.bririrex.app.ui.activity.car;

import android.view.View;

/**
 * The Wi-Fi reset was not confirmed: the dialog goes away.
 */
class DialogCloseListener implements View.OnClickListener {

    final DeviceAdvancedSettingActivity activity;

    DialogCloseListener(DeviceAdvancedSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
    }
}
