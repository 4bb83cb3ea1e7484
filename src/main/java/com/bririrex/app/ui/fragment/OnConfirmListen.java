/*
 * Handles the click that confirms logout. The account service logs out on a background thread, and
 * the host activity finishes at once without waiting for that logout to end.
 */
package com.bririrex.app.ui.fragment;

import android.view.View;

import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.utils.TaskRunner;
import com.bririrex.app.ui.widget.dialog.ConfirmDialog;

/**
 * The logout was confirmed: the account logs out in the background (the mine tab hears it) and
 * the settings close.
 */
class OnConfirmListen implements View.OnClickListener {

    final SettingAppAdvancedFragment fragment;

    OnConfirmListen(SettingAppAdvancedFragment fragment, ConfirmDialog dialog) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Goes through TaskRunner so the click handler returns without waiting for the logout.
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().accountService.logout();
            }
        });
        // Runs right after the task is handed off, before the logout has finished.
        fragment.getActivity().finish();
    }
}
