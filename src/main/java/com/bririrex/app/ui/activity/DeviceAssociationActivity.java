/*
 * Base for screens tied to one camera device. It registers with the SDK device manager on create
 * and unregisters on destroy. Updates whose uuid matches getDevice(), ignoring case, are posted to
 * the UI thread through DeviceUpdatedRunnable. Removals are ignored.
 */
package com.bririrex.app.ui.activity;

import android.os.Bundle;

import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.device.DeviceStateListener;
import com.bririrex.app.sdk.bz.device.model.CameraDevice;

public abstract class DeviceAssociationActivity extends AbsActionbarActivity implements DeviceStateListener{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkManager.getInstance().deviceManager.addStateListener(this);
    }
    
    @Override
    public void onDeviceUpdated(CameraDevice device) {
        // A null from either side drops the update instead of reaching the uuid comparison.
        if (device != null && getDevice() != null && device.uuid.equalsIgnoreCase(getDevice().uuid)) {
            runOnUiThread(new DeviceUpdatedRunnable(this,device));
        }
    }
    
    @Override
    public void onDeviceRemoved(CameraDevice device) {
    }
    
    public abstract CameraDevice getDevice();
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkManager.getInstance().deviceManager.removeStateListener(this);
    }
}
