/*
 * Runnable that loads the device's info through the device manager and, when that succeeds,
 * publishes it to the device info screen through runOnUiThread.
 */
package com.bririrex.app.ui.activity;

import android.view.View;

import com.bririrex.app.sdk.bz.device.model.CameraDevice;
import com.bririrex.app.sdk.bz.device.model.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device's name, model and version, then shows them: the title, the SSID and the
 * open info list with a row per camera.
 */
class LoadDeviceInfoTask implements Runnable {

    final DeviceInfoActivity activity;

    LoadDeviceInfoTask(DeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // When loading fails, nothing is shown or changed.
        if (!activity.deviceManager.loadDeviceInfo(activity.device)) {
            return;
        }
        // The list is built in full before it is handed over: the main device first, then the sub
        // device if there is one, so with no sub device there is one row.
        final List<DeviceInfo> infos = new ArrayList<DeviceInfo>();
        infos.add(activity.device.deviceInfo);
        CameraDevice sub = activity.device.getSubDevice();
        if (sub != null) {
            infos.add(sub.deviceInfo);
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Every view change below runs on the UI thread, so the loading part above may run
                // on any thread.
                activity.deviceInfos = infos;
                activity.nameText.setText(activity.buildDeviceTitle());
                activity.ssidText.setText(activity.device.ssid);
                activity.infoList.setAdapter(activity.infoAdapter);
                activity.infoList.setVisibility(View.VISIBLE);
                // Rotation 90 is the open arrow, the same value InfoListToggleListener uses for an
                // open list.
                activity.arrowView.setRotation(90);
            }
        });
    }
}
