/*
 * Checks MotionTrackDao against the Robolectric application database: lookups by device and time,
 * by path and by bare file name, moving a path, updating a row, and trimming the table down to the
 * newest tracks.
 */
package com.bririrex.app.sdk.bz.paiyouq.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bririrex.app.sdk.bz.paiyouq.model.MotionTrack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MotionTrackDaoTest {

    private final MotionTrackDao dao = new MotionTrackDao(RuntimeEnvironment.getApplication());

    /**
     * Fills only the device, the creation time and the log path, so every other field keeps the
     * model's defaults.
     */
    private static MotionTrack track(long createTime, String path) {
        MotionTrack track = new MotionTrack();
        track.devBssid = "cam";
        track.createTime = createTime;
        track.gpsDataPath = path;
        return track;
    }

    @Test
    public void findsTracksByTimePathAndFileName() {
        MotionTrack track = track(1000, "/sd/a/GPS_1.txt");
        dao.insert(track);
        dao.insert(track(2000, "/sd/a/GPS_12.txt"));
        // The device must match as well: a time of 1000 under another device finds nothing.
        assertNull(dao.queryByTime("other", 1000));
        assertTrue(dao.existsByPath("/sd/a/GPS_1.txt"));

        // The whole file name must match, so GPS_1.txt finds the 1000 track and not the 2000
        // track, whose name is GPS_12.txt.
        MotionTrack moved = dao.queryByFileName("cam", "GPS_1.txt");
        assertEquals(1000, moved.createTime);
        dao.updatePath(moved.gpsDataPath, "/sd/b/GPS_1.txt");
        assertFalse(dao.existsByPath("/sd/a/GPS_1.txt"));

        track.peakSpeed = 18520;
        // The in-memory track still holds the old path, yet one row is updated, so the match does
        // not rest on gpsDataPath.
        assertEquals(1, dao.update(track));
        MotionTrack stored = dao.queryByTime("cam", 1000);
        assertEquals(18520, stored.peakSpeed);
        // The field was never set, and it reads back as "0/0".
        assertEquals("0/0", stored.totalElevationStr);
    }

    @Test
    public void trimKeepsTheNewestTracks() {
        for (int i = 1; i <= 22; i++) {
            dao.insert(track(i * 1000L, "/sd/GPS_" + i + ".txt"));
        }
        // With 22 tracks and a limit of 20, the two oldest (1000 and 2000) are dropped, and
        // queryAll lists the rest newest first, from 22000 down to 3000.
        dao.trimTracks(20);
        ArrayList<MotionTrack> tracks = dao.queryAll();
        assertEquals(20, tracks.size());
        assertEquals(22000, tracks.get(0).createTime);
        assertEquals(3000, tracks.get(19).createTime);
    }
}
