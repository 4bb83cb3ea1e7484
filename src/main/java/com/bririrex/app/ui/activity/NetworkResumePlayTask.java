package com.bririrex.app.ui.activity;

import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.device.model.CameraDevice;
import com.bririrex.app.ui.player.LiveMediaCtrl;

/**
 * The link to the device came back: opens its session again if it dropped, then plays live.
 */
class NetworkResumePlayTask implements Runnable {

    final LivePlayerActivity activity;

    final CameraDevice device;

    NetworkResumePlayTask(LivePlayerActivity activity, CameraDevice device) {
        this.activity = activity;
        this.device = device;
    }

    @Override
    public void run() {
        if (!device.connected) {
            SdkManager.getInstance().deviceManager.login(device.getMainDevice());
        }
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                if (!activity.finishing && device.connected) {
                    ((LiveMediaCtrl) activity.mediaController).playFrom(Integer.MAX_VALUE);
                }
                activity.resumePlaying = false;
            }
        });
    }
}
