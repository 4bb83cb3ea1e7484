/*
 * Checks that starting MainActivity produces a thumbnail for a drive restored by TrackFixtures.
 * The wait passes once the first track in the track DAO has a thumbUrl naming an existing file.
 * The test polls because the file may be written after setup returns, and it asserts waitUntil's
 * result so that a timeout fails the test.
 */
package com.bririrex.app.ui.handlerview;

import static org.junit.Assert.assertTrue;

import com.bririrex.app.sdk.bz.paiyouq.model.MotionTrack;
import com.bririrex.app.sdk.bz.paiyouq.trace.TrackFixtures;
import com.bririrex.app.sdk.bz.paiyouq.trace.TrackManager;
import com.bririrex.app.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TrackThumbGenerateViewTest {

    @Test
    public void mainActivityMakesThumbnailsOfNewDrives() throws Exception {
        TrackFixtures.restoredTrack();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(TrackFixtures.waitUntil(() -> {
            MotionTrack track = TrackManager.getInstance().trackDao.queryAll().get(0);
            return track.thumbUrl != null && new File(track.thumbUrl).isFile();
        }));
    }
}
