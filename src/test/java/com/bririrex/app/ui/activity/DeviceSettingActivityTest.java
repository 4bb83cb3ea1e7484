/*
 * Opens DeviceSettingActivity on a simulated dashcam and checks three settings pages: storage with
 * formatting, prompt volume, and camera choice. setUp configures the camera before joining it,
 * with an unformatted card, 10 recorded hours and a format time of 300. It then waits for the
 * activity's loaded flag, so every test starts on a filled-in screen. Each test then either
 * recreates the activity to check that its state survives, or stops the camera to check that the
 * failure is reported.
 */
package com.bririrex.app.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bririrex.app.Dashcam;
import com.bririrex.app.R;
import com.bririrex.app.stubs.dashcam.DashcamServer;
import com.bririrex.app.ui.widget.VoiceSeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeviceSettingActivityTest {

    private DashcamServer cam;

    private ActivityController<DeviceSettingActivity> controller;

    private DeviceSettingActivity activity;

    @Before
    public void setUp() throws Exception {
        cam = Dashcam.start();
        // These values are set before joining so that the activity's first read already sees them.
        cam.cardState = "unformatted";
        cam.recordHours = 10;
        cam.formatMillis = 300;
        controller = Robolectric.buildActivity(DeviceSettingActivity.class,
                Dashcam.intent(DeviceSettingActivity.class, Dashcam.join(cam))).setup();
        activity = controller.get();
        Dashcam.waitFor(() -> activity.loaded);
    }

    @After
    public void tearDown() {
        cam.stop();
    }

    @Test
    public void storageShowsTheCardAndFormatsAfterConfirm() throws Exception {
        activity.findViewById(R.id.setting_storage).performClick();
        // The storage page fills in from the device in the background, so the test waits for the
        // day count before reading the other fields.
        Dashcam.waitFor(() -> text(R.id.days_text).equals("800"));
        assertEquals("24.0G", text(R.id.primary_size));
        assertEquals("8.0G", text(R.id.secondary_size));
        assertEquals("10h", text(R.id.hours_text));
        assertEquals(activity.getString(R.string.sdcard_no_use_or_format), text(R.id.top_tip_text));
        // With 10 recorded hours, which is below 24, the tip warns that the health score is rough.
        assertEquals("Under 24 hours recorded: the health score is rough", text(R.id.tip_text));

        activity.findViewById(R.id.detail_link).performClick();
        // button1 is the dialog's positive button, which confirms the format.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        Dashcam.waitFor(() -> cam.formatCount == 1);
        // Once the card is formatted, the alert about the unformatted card is expected to be
        // hidden.
        Dashcam.waitFor(() -> activity.findViewById(R.id.top_alert_layout).getVisibility() == View.GONE);
        assertEquals("ok", cam.cardState);

        controller.recreate();
        // The day count is read right after recreation, without waiting, so it is expected to
        // survive the recreation.
        assertEquals("800", ((TextView) controller.get().findViewById(R.id.days_text)).getText().toString());
    }

    @Test
    public void promptVolumeIsSentAndKept() throws Exception {
        activity.findViewById(R.id.setting_voice).performClick();
        VoiceSeekBar voice = activity.findViewById(R.id.voice_seekbar);
        SeekBar bar = (SeekBar) voice.getChildAt(0);
        assertEquals(5, bar.getProgress());
        bar.setProgress(7);
        // setProgress does not call onStopTrackingTouch, which normally follows only a user drag,
        // so the test calls it to make the activity send the level.
        voice.onStopTrackingTouch(bar);
        Dashcam.waitFor(() -> cam.voiceLevel == 7);

        controller.recreate();
        voice = controller.get().findViewById(R.id.voice_seekbar);
        // The recreated activity is expected to reopen the volume page with the saved level, its
        // title and a visible fragment container.
        assertEquals(7, ((SeekBar) voice.getChildAt(0)).getProgress());
        assertEquals(activity.getString(R.string.setting_deivce_voice_volume), controller.get().getTitle().toString());
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.setting_fragment_container).getVisibility());
    }

    @Test
    public void choosingTheOtherCameraSwitchesItAndAFailedSwitchSaysSo() throws Exception {
        activity.findViewById(R.id.setting_camera).performClick();
        ListView cameras = (ListView) ((android.view.ViewGroup) activity.findViewById(R.id.setting_fragment_container)).getChildAt(0);
        assertEquals(2, cameras.getCount());
        // Position 1 picks the second camera, and the switch is expected to reach both the
        // activity's device config and the camera itself.
        cameras.performItemClick(cameras, 1, 1);
        Dashcam.waitFor(() -> activity.device.config.currentCamera == 1);
        assertEquals(1, cam.currentCamera);
        Dashcam.waitFor(() -> activity.getString(R.string.setting_camera_switched).equals(ShadowToast.getTextOfLatestToast()));

        cam.stop();
        // With the camera stopped, switching back to camera 0 has to fail and show the failure
        // toast.
        cameras.performItemClick(cameras, 0, 0);
        Dashcam.waitFor(() -> activity.getString(R.string.setting_camera_switch_failed).equals(ShadowToast.getTextOfLatestToast()));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
