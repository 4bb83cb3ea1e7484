/*
 * Click handler that empties the activity's searchInput field.
 */
package com.bririrex.app.ui.activity;

import android.view.View;

/**
 * Clears the password field.
 */
class ClearInputListener implements View.OnClickListener {

    final DeviceSearchActivity activity;

    ClearInputListener(DeviceSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // ConnectTask reads its password from this same field.
        activity.searchInput.setText("");
    }
}
