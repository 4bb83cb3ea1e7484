/*
 * Runs on a worker thread and reaches the UI only through the page's handler.
 */
package com.bririrex.app.ui.activity.car;

import android.widget.Toast;

import com.bririrex.app.R;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.device.model.StorageOperation;
import com.bririrex.app.sdk.bz.storage.service.StorageService;
import com.bririrex.app.ui.util.ToastUtils;
import com.bririrex.app.ui.widget.dialog.PendingDialog;

/**
 * Sends a card operation (a format of the partition given, -1 the whole card) behind the
 * pending dialog, then reads the card so the page follows the format; a refused one is told.
 */
class StorageOperationTask implements Runnable {

    final DeviceAdvancedSettingActivity activity;

    private final StorageOperation operation;

    private final int partition;

    StorageOperationTask(DeviceAdvancedSettingActivity activity, StorageOperation operation, int partition) {
        this.activity = activity;
        this.operation = operation;
        this.partition = partition;
    }

    @Override
    public void run() {
        // Posted, because this runs off the UI thread and the dialog must be built on it.
        activity.msgHandler.post(new Runnable() {
            @Override
            public void run() {
                activity.pendingDialog = new PendingDialog(activity);
                activity.pendingDialog.show();
            }
        });
        StorageService storage = SdkManager.getInstance().storageService;
        // Only FORMAT is carried out; any other operation counts as refused.
        final boolean ok = operation == StorageOperation.FORMAT && storage.format(activity.device, partition);
        if (ok) {
            // Reading the card again lets the page see the format start through the card event.
            storage.loadStorage(activity.device);
        }
        activity.msgHandler.post(new Runnable() {
            @Override
            public void run() {
                // Both posts go to the same handler and run in order, so the dialog always exists
                // here.
                activity.pendingDialog.dismiss();
                if (!ok) {
                    ToastUtils.makeText(activity, R.string.format_fail, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
