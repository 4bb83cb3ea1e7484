/*
 * Starts a format of the fragment's device on a background thread and, only if the format call
 * succeeds, reloads the storage figures.
 */
package com.bririrex.app.ui.fragment;

import android.view.View;

import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.utils.TaskRunner;

/**
 * Confirmed: formats the whole card, then reads it again so the page follows the format.
 */
class FormatConfirmListener implements View.OnClickListener, Runnable {

    final SettingDeviceStorageNewFrament fragment;

    FormatConfirmListener(SettingDeviceStorageNewFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The click only hands this object to TaskRunner, so run does the device work away from
        // the click.
        TaskRunner.execute(this);
    }

    @Override
    public void run() {
        if (SdkManager.getInstance().storageService.format(fragment.device, -1)) {
            // Called with run rather than started separately, so the reload happens on this same
            // background thread right after the format.
            new StorageStatisLoadTask(fragment).run();
        }
    }
}
