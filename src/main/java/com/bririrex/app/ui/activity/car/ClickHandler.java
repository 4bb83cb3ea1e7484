/*
 * One listener for every control on the page, and also for the mode dialog. Device settings go out
 * on a TaskRunner task, the auto switch is saved locally, and the reset and format choices are
 * passed to the activity.
 */
package com.bririrex.app.ui.activity.car;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.device.model.StorageOperation;
import com.bririrex.app.sdk.utils.TaskRunner;

/**
 * The advanced settings page's taps: back, the mode choice, the device switch (sent to the
 * device), the phone-side auto switch (saved), the Wi-Fi reset, and formatting the whole card
 * (SD format) or its recording partition (video format).
 */
class ClickHandler implements View.OnClickListener, DialogInterface.OnClickListener {

    final DeviceAdvancedSettingActivity activity;

    ClickHandler(DeviceAdvancedSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Picks the action by view id; any other id is ignored.
        if (id == R.id.header_left_text) {
            activity.navigateUp();
        } else if (id == R.id.device_mode_name) {
            // The device's current mode is checked in the dialog, and this handler receives the
            // choice through its dialog overload below.
            new AlertDialog.Builder(activity)
                    .setSingleChoiceItems(activity.optionNames, activity.deviceInfo.mode, this)
                    .show();
        } else if (id == R.id.device_state_switch) {
            // The switch state goes out as 1 for on and 0 for off.
            send("switchState", activity.enableSwitch.isChecked() ? 1 : 0);
        } else if (id == R.id.device_auto_switch) {
            // Phone-side only: the config is changed in memory and written through the DAO, and
            // nothing is sent to the device.
            activity.configHolder.config.autoEnabled = activity.autoSwitch.isChecked();
            activity.configHolder.dao.update(activity.configHolder.config);
        } else if (id == R.id.device_mark) {
            activity.showConfirmDialog();
        } else if (id == R.id.device_sd_format) {
            // Partition -1 formats the whole card, while 0 below formats only the recording
            // partition.
            activity.runStorageOperation(-1, StorageOperation.FORMAT);
        } else if (id == R.id.device_video_format) {
            activity.runStorageOperation(0, StorageOperation.FORMAT);
        }
    }

    /** A mode was chosen. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The chosen index is sent as the mode value, matching how the current mode checks its
        // item in the list.
        send("mode", which);
    }

    /**
     * The device call runs on a TaskRunner task rather than on the tap's thread.
     */
    private void send(final String key, final int value) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                activity.deviceManager.setConfig(activity.device, key, value);
            }
        });
    }
}
