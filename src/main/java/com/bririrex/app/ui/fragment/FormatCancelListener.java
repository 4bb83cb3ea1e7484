/*
 * Closes the fragment's format confirmation dialog without formatting anything.
 */
package com.bririrex.app.ui.fragment;

import android.view.View;

/**
 * Not confirmed: the format dialog goes away and nothing is sent.
 */
class FormatCancelListener implements View.OnClickListener {

    final SettingDeviceStorageNewFrament fragment;

    FormatCancelListener(SettingDeviceStorageNewFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Nothing else is reset, so the storage page stays as it was.
        fragment.confirmDialog.dismiss();
    }
}
