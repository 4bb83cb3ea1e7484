/*
 * Checks how VideoRegionChooseActivity maps a crop region between the camera's 0-to-10000 scale
 * and preview pixels. Each test starts and joins a DashcamServer, and open() waits until the video
 * size is known. The highlight rectangle is compared in preview pixels. Confirming must send the
 * region back to the camera in 10000ths, unchanged.
 */
package com.bririrex.app.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Rect;

import com.bririrex.app.Dashcam;
import com.bririrex.app.stubs.dashcam.DashcamServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoRegionChooseActivityTest {

    private DashcamServer cam;

    @Before
    public void setUp() throws Exception {
        cam = Dashcam.start();
        Dashcam.join(cam);
    }

    @After
    public void tearDown() {
        cam.stop();
    }

    private VideoRegionChooseActivity open(Intent intent) throws Exception {
        VideoRegionChooseActivity activity = Robolectric.buildActivity(VideoRegionChooseActivity.class, intent)
                .setup().get();
        // The crop rect is derived from the video size, so it is only read once videoWidth is set.
        Dashcam.waitFor(() -> activity.videoWidth > 0);
        return activity;
    }

    @Test
    public void confirmSendsTheRegionScaledTo10000() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoRegionChooseActivity.class)
                .putExtra("video_region_default_px", 1000).putExtra("video_region_default_py", 2000)
                .putExtra("video_region_default_w", 5000).putExtra("video_region_default_h", 5000);
        // 1000/10000 of 640 is 64 and 2000/10000 of 360 is 72. 5000/10000 gives 320 by 180, so the
        // rect ends at 384, 252.
        VideoRegionChooseActivity activity = open(intent);
        // The preview stream is 640x360: the region is 320x180 at (64, 72).
        assertEquals(new Rect(64, 72, 384, 252), activity.highlightView.getCropRect());
        activity.confirmView.performClick();
        // Waits for the first value to arrive, then checks all four. The round trip through pixels
        // must lose nothing.
        Dashcam.waitFor(() -> cam.clipRegion[0] == 1000);
        assertArrayEquals(new int[] {1000, 2000, 5000, 5000}, cam.clipRegion);
    }

    @Test
    public void withoutDefaultsTheRegionIsCentredAt8Tenths() throws Exception {
        VideoRegionChooseActivity activity = open(new Intent(RuntimeEnvironment.getApplication(),
                VideoRegionChooseActivity.class));
        // Without extras the region is 8/10 of each side, 512 by 288, centred: left (640 − 512) /
        // 2 = 64, top (360 − 288) / 2 = 36, right 576, bottom 324.
        assertEquals(new Rect(64, 36, 576, 324), activity.highlightView.getCropRect());
    }
}
