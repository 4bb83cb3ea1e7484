/*
 * Drives VideoCropActivity against a DashcamServer from Dashcam.start. The cover flow's thumbnails
 * choose a time, and the crop button writes a clip file: a JSON header line followed by the clip's
 * bytes. Tapping the clip's thumbnail opens LocalPlayerActivity on that file. Other tests check
 * that a crop at a recording's end fails and leaves no file, and that a start without a camera
 * sends the user to MainActivity. Each test stops its own server.
 */
package com.bririrex.app.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.bririrex.app.Dashcam;
import com.bririrex.app.R;
import com.bririrex.app.sdk.player.PlayerStatus;
import com.bririrex.app.stubs.dashcam.DashcamServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

@RunWith(RobolectricTestRunner.class)
public class VideoCropActivityTest {

    @Test
    public void cutsTheChosenSpanIntoAClipThatPlaysLocally() throws Exception {
        DashcamServer cam = Dashcam.start();
        VideoCropActivity activity = Robolectric.buildActivity(VideoCropActivity.class,
                Dashcam.intent(VideoCropActivity.class, Dashcam.join(cam))).setup().get();
        // Two spans, 30 and 20 minutes, a thumbnail every 5 minutes.
        Dashcam.waitFor(() -> activity.coverAdapter.getCount() == 12);
        // Selection 2 is the third thumbnail of the first span, 2 × 5 minutes = 600 seconds after
        // its start, so the seek bar must move to recordings[0][0] + 600.
        activity.coverFlow.setSelection(2);
        Dashcam.waitFor(() -> activity.seekBar.getCurrentTime() == cam.recordings[0][0] + 600);

        activity.findViewById(R.id.img_crop).performClick();
        Dashcam.waitFor(() -> activity.thumbLayout.getVisibility() == View.VISIBLE);
        File clip = new File(activity.videoPath);
        String header = new BufferedReader(new FileReader(clip)).readLine();
        // The header records 1920x1080, a duration of 30000 ms and the chosen start. The file
        // length is that header, one newline byte, and 30 seconds at clipBytesPerSecond.
        assertEquals("{\"width\":1920,\"height\":1080,\"duration\":30000,\"start\":" + (cam.recordings[0][0] + 600) + "}", header);
        assertEquals(header.length() + 1 + 30 * cam.clipBytesPerSecond, clip.length());

        activity.findViewById(R.id.img_cur_thumb).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        // The player receives the clip path as a one-element string array under "extra".
        assertArrayEquals(new String[] {clip.getPath()}, play.getStringArrayExtra("extra"));
        LocalPlayerActivity player = Robolectric.buildActivity(LocalPlayerActivity.class, play).setup().get();
        Dashcam.waitFor(() -> player.player.getStatus() == PlayerStatus.PLAYER_PLAYING);
        cam.stop();
    }

    @Test
    public void refusesTheEmptyClipAtARecordingsEnd() throws Exception {
        DashcamServer cam = Dashcam.start();
        VideoCropActivity activity = Robolectric.buildActivity(VideoCropActivity.class,
                Dashcam.intent(VideoCropActivity.class, Dashcam.join(cam))).setup().get();
        // The screen opens on the last thumbnail: the second recording's end.
        Dashcam.waitFor(() -> activity.seekBar.getCurrentTime() == cam.recordings[1][1]);

        // From the very end of a recording there is nothing to cut. A crop_failed toast must show,
        // no file may exist at the output path, and the thumbnail strip stays hidden.
        activity.findViewById(R.id.img_crop).performClick();
        Dashcam.waitFor(() -> activity.getString(R.string.crop_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(activity.cropInfo.outputPath).exists());
        assertEquals(View.GONE, activity.thumbLayout.getVisibility());
        cam.stop();
    }

    @Test
    public void anUnknownCameraSendsTheUserHomeAndCloses() {
        // Android skips onStart and onResume of a screen that onCreate finished.
        VideoCropActivity activity = Robolectric.buildActivity(VideoCropActivity.class).create().get();
        // Without a camera in the intent, the screen finishes in onCreate and starts MainActivity.
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
