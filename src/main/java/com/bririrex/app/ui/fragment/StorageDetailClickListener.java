/*
 * Click listener that forwards the tap to the storage fragment's showConfirmDialog.
 */
package com.bririrex.app.ui.fragment;

import android.view.View;

/**
 * The format link asks to confirm a card format.
 */
class StorageDetailClickListener implements View.OnClickListener {

    final SettingDeviceStorageNewFrament fragment;

    StorageDetailClickListener(SettingDeviceStorageNewFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Only the dialog is shown here; no format starts from this click.
        fragment.showConfirmDialog();
    }
}
