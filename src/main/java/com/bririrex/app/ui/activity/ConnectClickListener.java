/*
 * Click handler that starts a join of the selected search result behind a WaitingDialog.
 */
package com.bririrex.app.ui.activity;

import android.view.View;

import com.bririrex.app.ui.widget.dialog.WaitingDialog;

/**
 * Joins the selected network with the password typed, behind a wait dialog that the end of the
 * join (event 132353) closes.
 */
class ConnectClickListener implements View.OnClickListener {

    final DeviceSearchActivity activity;

    ConnectClickListener(DeviceSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The click is ignored while a join runs or when the scan found nothing, so repeated taps
        // start no second attempt.
        if (activity.connecting || activity.searchResults.isEmpty()) {
            return;
        }
        activity.hideKeyboard();
        // The dialog is stored in activity.progressDialog rather than in this listener.
        activity.progressDialog = new WaitingDialog(activity);
        activity.progressDialog.show();
        // selectedIndex must point into searchResults.
        activity.connectDevice(activity.searchResults.get(activity.selectedIndex));
    }
}
