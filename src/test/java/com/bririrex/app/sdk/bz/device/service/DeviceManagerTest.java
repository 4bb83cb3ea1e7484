/*
 * Checks three things against a local DashcamServer: a connect with the wrong password leaves the
 * saved password alone, a Wi-Fi reset drops the device, and a new DeviceManager reads the device
 * back. A listener counts device updates from the point after the join onward.
 */
package com.bririrex.app.sdk.bz.device.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.bririrex.app.Dashcam;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.device.DeviceStateListener;
import com.bririrex.app.sdk.bz.device.model.CameraDevice;
import com.bririrex.app.sdk.command.CommandResult;
import com.bririrex.app.stubs.dashcam.DashcamServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceManagerTest {

    @Test
    public void aWrongPasswordKeepsTheSavedOneAndAResetDropsTheDevice() throws Exception {
        DashcamServer cam = Dashcam.start();
        DeviceManager devices = SdkManager.getInstance().deviceManager;
        CameraDevice device = Dashcam.join(cam);
        List<Boolean> states = new ArrayList<Boolean>();
        // The listener is added after the join, so updates from joining aren't counted.
        devices.addStateListener(new DeviceStateListener() {
            @Override
            public void onDeviceUpdated(CameraDevice updated) {
                states.add(updated.connected);
            }

            @Override
            public void onDeviceRemoved(CameraDevice removed) {
            }
        });

        // The reported WRONG_PASSWORD result must not overwrite the password saved when the device
        // joined.
        assertEquals(CommandResult.WRONG_PASSWORD, devices.connect(cam.ssid, cam.bssid, "not-the-one"));
        assertEquals(cam.password, device.password);

        // The server counts the reset request, and the device must end disconnected with no
        // current device.
        devices.resetWifi(device);
        assertEquals(1, cam.wifiResets);
        assertFalse(device.connected);
        assertNull(devices.getCurrentDevice());
        // With one entry after both the failed connect and the reset, only one of them raised an
        // update.
        assertEquals(1, states.size());

        // A fresh start reads the device back from the database.
        DeviceManager restarted = new DeviceManager(RuntimeEnvironment.getApplication());
        restarted.start();
        // The uuid is looked up in upper case, with null as the second argument. The saved
        // password has survived both the failed connect and the reset.
        assertEquals(cam.password, restarted.findDevice(cam.uuid.toUpperCase(), null).password);
        // The server is stopped only when every assertion passed.
        cam.stop();
    }
}
