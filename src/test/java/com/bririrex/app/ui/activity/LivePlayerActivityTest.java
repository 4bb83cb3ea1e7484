/*
 * Runs the live view flow against a simulated dashcam: a password gate opens LivePlayerActivity,
 * which plays the stream, starts ShakeHandsService, shows GPS strength and closes when the camera
 * goes away. A second test switches to playback and checks how TimeSeekbar maps recording dates to
 * positions and which stream the player requests. Robolectric only records the activities and
 * services that are started, so the tests build each one from its recorded intent.
 */
package com.bririrex.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.bririrex.app.Dashcam;
import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.device.model.CameraDevice;
import com.bririrex.app.sdk.player.PlayerStatus;
import com.bririrex.app.stubs.dashcam.DashcamServer;
import com.bririrex.app.ui.service.ShakeHandsService;
import com.bririrex.app.ui.widget.TimeSeekbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class LivePlayerActivityTest {

    @Test
    public void theGateOpensLiveViewWhichPlaysShowsGpsAndClosesWhenTheCameraGoes() throws Exception {
        DashcamServer cam = Dashcam.start();
        CameraDevice device = Dashcam.join(cam);
        PwdInputActivity gate = Robolectric.buildActivity(PwdInputActivity.class,
                Dashcam.intent(PwdInputActivity.class, device).putExtra("extra_input_type", 1)).setup().get();
        gate.pwdEdit.setText(cam.password);
        gate.findViewById(R.id.pwd_ok).performClick();
        // The gate finishes after the right password, and the intent it started is then used to
        // build the live activity.
        Dashcam.waitFor(gate::isFinishing);
        Intent live = shadowOf(gate).getNextStartedActivity();
        assertEquals(LivePlayerActivity.class.getName(), live.getComponent().getClassName());

        LivePlayerActivity activity = Robolectric.buildActivity(LivePlayerActivity.class, live).setup().get();
        Dashcam.waitFor(() -> activity.player.getStatus() == PlayerStatus.PLAYER_PLAYING
                && activity.loadingView.getVisibility() == View.GONE);
        Intent mailbox = shadowOf(activity).getNextStartedService();
        assertEquals(ShakeHandsService.class.getName(), mailbox.getComponent().getClassName());
        // Robolectric does not run the started service, so it is built from the recorded intent
        // and created before the GPS label check below.
        ServiceController<ShakeHandsService> service = Robolectric.buildService(ShakeHandsService.class, mailbox).create();
        Dashcam.waitFor(() -> activity.getString(R.string.gps_level_strong).equals(activity.frameView.getText().toString()));

        cam.stop();
        // Stopping the camera is expected to close the activity and mark the device as
        // disconnected.
        Dashcam.waitFor(activity::isFinishing);
        assertTrue(!device.connected);
        // The service was created by hand, so it is destroyed by hand too.
        service.destroy();
    }

    @Test
    public void playbackPutsTheRecordingOnTheTimelineAndPlaysFromTheChosenDate() throws Exception {
        DashcamServer cam = Dashcam.start();
        LivePlayerActivity activity = Robolectric.buildActivity(LivePlayerActivity.class,
                Dashcam.intent(LivePlayerActivity.class, Dashcam.join(cam))).setup().get();
        // btn_mode switches the activity from live view to playback.
        activity.findViewById(R.id.btn_mode).performClick();
        TimeSeekbar timeline = activity.findViewById(R.id.time_seekbar);
        Dashcam.waitFor(() -> timeline.getVisibility() == View.VISIBLE);
        // Spans of 1800 s and 1200 s at one unit a second: the second starts at unit 1800.
        assertEquals(2999, timeline.getMax());
        long second = cam.recordings[1][0];
        // The second recording is expected to start at unit 1800, right after the first span.
        assertEquals(1800, timeline.getProgressForDate(second));
        // Converting a date to a position and back gives the same date, here 100 s into the second
        // span.
        assertEquals(second + 100, timeline.getDateAt(timeline.getProgressForDate(second + 100)));
        assertEquals(cam.recordings[0][0] + 1799, timeline.getDateAt(1799));
        // A date 300 s after the first recording ends has no position on the timeline and gives
        // -1.
        assertEquals(-1, timeline.getProgressForDate(cam.recordings[0][1] + 300));
        Dashcam.waitFor(() -> activity.player.getStatus() == PlayerStatus.PLAYER_PLAYING);
        // Playback is expected to request the stream starting from the second recording's start
        // date.
        assertEquals("/live/0?from=" + second, cam.lastStream);
        cam.stop();
    }
}
