package com.bririrex.app.ui.activity;

import android.view.View;

/**
 * Clears the password field.
 */
class DeleteDialogCallback implements View.OnClickListener {

    final DeviceSearchActivity activity;

    DeleteDialogCallback(DeviceSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchInput.setText("");
    }
}
