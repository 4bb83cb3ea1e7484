/*
 * Starts a simulated dashcam, joins it, opens DeviceInfoActivity on it and checks that the name,
 * the SSID and the rows for each camera come from the values the device reports.
 */
package com.bririrex.app.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.bririrex.app.Dashcam;
import com.bririrex.app.sdk.bz.device.model.DeviceInfo;
import com.bririrex.app.stubs.dashcam.DashcamServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoActivityTest {

    @Test
    public void showsNameModelAndVersionReadFromTheDevice() throws Exception {
        DashcamServer cam = Dashcam.start();
        try {
            // Model and version are set before joining so that the activity reads these values
            // from the device.
            cam.model = "DC-9";
            cam.version = "3.0.1";
            DeviceInfoActivity activity = Robolectric.buildActivity(DeviceInfoActivity.class,
                    Dashcam.intent(DeviceInfoActivity.class, Dashcam.join(cam))).setup().get();
            // The list becomes visible only after the device answers, so the test waits for it
            // before reading anything.
            Dashcam.waitFor(() -> activity.infoList.getVisibility() == View.VISIBLE);
            // The name label is expected to hold two lines: the fixed name, then the model.
            assertEquals("Dashcam\nDC-9", activity.nameText.getText().toString());
            assertEquals(cam.ssid, activity.ssidText.getText().toString());
            // One row per camera: the device and its rear camera.
            assertEquals(2, activity.infoAdapter.getCount());
            DeviceInfo rear = (DeviceInfo) activity.infoAdapter.getItem(1);
            assertEquals("Rear DC-9 3.0.1", rear.name + " " + rear.model + " " + rear.version);
        } finally {
            // Stopped in finally so that a failed assertion does not leave the server running.
            cam.stop();
        }
    }
}
