/*
 * Exercises TrackManager from the file system up in four ways. It restores stored GPS logs into
 * tracks and checks their totals. It builds a track from a recorded file and merges a segment into
 * it. It also records a live drive from RMC sentences through TrackService. Most tests write a log
 * with TrackFixtures, call restoreNativeTrack and read back the first track, with the expected
 * numbers worked out from TrackFixtures.LOG.
 */
package com.bririrex.app.sdk.bz.paiyouq.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.device.service.DeviceManager;
import com.bririrex.app.sdk.bz.gps.model.TrackInfo;
import com.bririrex.app.sdk.bz.map.util.MapUtils;
import com.bririrex.app.sdk.bz.paiyouq.model.MotionTrack;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.bz.paiyouq.model.TrackPointData;
import com.bririrex.app.sdk.bz.storage.model.StoragePaths;
import com.bririrex.app.sdk.bz.track.service.TrackService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class TrackManagerTest {

    private final TrackManager manager = SdkManager.getInstance().trackManager;

    @Test
    public void restoresEachNewGpsLogOnce() throws Exception {
        File good = TrackFixtures.writeLog(TrackFixtures.LOG_NAME, TrackFixtures.LOG);
        // Its timestamp field is not a number, so this log cannot be restored, and the test
        // expects the file to be deleted.
        File broken = TrackFixtures.writeLog("GPS_20240316100000_9.txt", "$SENSOR,U,soon\n");
        // An empty file without the GPS_ prefix, which is also expected to be deleted.
        File empty = TrackFixtures.writeLog("notes.txt", "");
        // A thread-safe list, since the event can arrive from background work while the test
        // thread reads it.
        List<Integer> restored = new CopyOnWriteArrayList<Integer>();
        manager.register(TrackManager.EVENT_TRACKS_CHANGED, (what, obj) -> restored.add(what));
        // Joining a device restores its drives.
        SdkManager.getInstance().deviceManager.notifyEvent(DeviceManager.EVENT_CONNECTED, TrackFixtures.camera());
        // Waits for the tracks-changed event from the restore that the connect event started.
        assertTrue(TrackFixtures.waitUntil(() -> !restored.isEmpty()));
        // Restoring the same folder a second time must not add the log again, so only one track
        // remains.
        manager.restoreNativeTrack(TrackFixtures.camera());

        List<Resfrag> tracks = manager.getTracks();
        assertEquals(1, tracks.size());
        MotionTrack track = tracks.get(0).track;
        // createTime comes from the timestamp in the file name, not from the fix times.
        assertEquals(MapUtils.parseTime("20240315100000", true), track.createTime);
        assertEquals(4, track.totalTime);
        // 0.018 minutes of latitude × 1852 m ≈ 33.3 m, with 1 m allowed either way.
        assertEquals(33, track.totalMileage, 1);
        // 30 knots × 1852 = 55560, from the top RMC speed.
        assertEquals(55560, track.peakSpeed);
        // The divisor 3 is the number of seconds from the first fix to the last, which makes the
        // average metres per hour over that span.
        assertEquals(track.totalMileage * 3600 / 3, track.avgSpeed);
        assertEquals(62.0, track.topElevation, 0);
        assertEquals(55.0, track.averageElevation, 0);
        // The altitudes are 50, 55, 53 and 62: the top is 62, the mean is 220 / 4 = 55, and the
        // climb is 5 + 9 = 14, since the drop to 53 is not subtracted.
        assertEquals(14.0, track.addElevation, 0);
        // Positions are latitude and longitude joined by "////", each with five decimals.
        assertEquals("2232.50000////11403.00000", track.startPos);
        assertEquals("2232.51800////11403.00000", track.endPos);
        // The track points at the log where it was written, without moving it.
        assertEquals(good.getAbsolutePath(), track.gpsDataPath);
        assertTrue(track.isGpsTrack());
        // The broken log and the unrelated file are both removed from the folder during the
        // restore.
        assertFalse(broken.exists());
        assertFalse(empty.exists());
        // start, end, speed-up, photo, 0-60 run, first and last fix
        assertEquals(7, track.trackPointDatas.size());
        assertEquals(6.5f, track.getBestPropertyData().get(0).duration, 0);
    }

    @Test
    public void fixesWithinOneSecondStillMakeATrack() throws Exception {
        // lines[0] is the GGA and lines[1] the RMC at 02:00:00. The third line is that RMC again
        // with the latitude moved, so both fixes share one time.
        String[] lines = TrackFixtures.LOG.split("\n");
        TrackFixtures.writeLog(TrackFixtures.LOG_NAME, String.join("\n", lines[0], lines[1],
                lines[1].replace("2232.5000", "2232.5100")));
        manager.restoreNativeTrack(TrackFixtures.camera());
        // With zero seconds between the first and last fix, the average comes out as 0 and the
        // restore does not fail on a division by zero.
        assertEquals(0, manager.getTracks().get(0).track.avgSpeed);
    }

    @Test
    public void aLogWithoutAltitudesCountsNoElevationReadings() throws Exception {
        // The regex removes each GGA line together with its newline; every GGA line in LOG has
        // another line after it, so none is left.
        TrackFixtures.writeLog(TrackFixtures.LOG_NAME, TrackFixtures.LOG.replaceAll("\\$GPGGA[^\n]*\n", ""));
        manager.restoreNativeTrack(TrackFixtures.camera());
        MotionTrack track = manager.getTracks().get(0).track;
        // With no altitude readings, the sum is 0.0 over a count of 0.
        assertEquals("0.0/0", track.totalElevationStr);
        assertTrue(track.isElevationInvidlid());
    }

    @Test
    public void recordsADriveAndMergesASegment() throws Exception {
        TrackInfo info = new TrackInfo();
        info.startTime = 1710468000000L;
        info.duration = 60000;
        info.fileName = "GPS_20240315100000_60.txt";
        // The recorded file starts in the temp dir, and the merge later moves it into the camera's
        // folder.
        File temp = new File(StoragePaths.getTempDir(), info.fileName);
        temp.getParentFile().mkdirs();
        Files.write(temp.toPath(), TrackFixtures.LOG.getBytes());
        MotionTrack created = manager.getOrCreateTrack(info, TrackFixtures.camera());
        // A second call with the same info returns the existing track, so the list still holds one
        // track.
        assertEquals(created.createTime, manager.getOrCreateTrack(info, TrackFixtures.camera()).createTime);
        assertEquals(1, manager.getTracks().size());

        MotionTrack segment = new MotionTrack();
        segment.startPos = "2232.50000////11403.00000";
        // 0.18 minutes north, and 0.18 × 1852 ≈ 333 m, matching totalMileage.
        segment.endPos = "2232.68000////11403.00000";
        segment.totalMileage = 333;
        segment.peakSpeed = 55560;
        segment.topElevation = 62;
        // A sum over a count: 220.0 over 4 readings gives an averageElevation of 55.
        segment.totalElevationStr = "220.0/4";
        ArrayList<TrackPointData> points = new ArrayList<TrackPointData>();
        TrackPointData first = new TrackPointData();
        first.type = TrackPointData.TYPE_GPS_FIRST;
        first.time = info.startTime;
        first.devBssid = TrackFixtures.camera().bssid;
        // The clone keeps the device and the fix, and only the type and time change, making the
        // last point 30 s later.
        TrackPointData last = first.clone();
        last.type = TrackPointData.TYPE_GPS_LAST;
        last.time = info.startTime + 30000;
        points.add(first);
        points.add(last);
        manager.updateTrack(segment, info, TrackFixtures.camera(), points);

        MotionTrack merged = manager.getTracks().get(0).track;
        assertEquals(333, merged.totalMileage);
        assertEquals(55560, merged.peakSpeed);
        assertEquals(55.0, merged.averageElevation, 0);
        // 333 m over the 30 s between the first and last point: 333 × 3600 / 30 = 39960.
        assertEquals(333 * 3600 / 30, merged.avgSpeed);
        assertEquals("2232.50000////11403.00000", merged.startPos);
        // After the merge, the log has moved from the temp dir into the camera's GPS folder under
        // the same name.
        assertEquals(StoragePaths.getDevicePath(TrackFixtures.camera(), 2) + info.fileName, merged.gpsDataPath);
        assertTrue(new File(merged.gpsDataPath).isFile());
    }

    @Test
    public void recordsALiveDriveAsItHappens() throws Exception {
        TrackService service = SdkManager.getInstance().trackService;
        for (String line : TrackFixtures.LOG.split("\n")) {
            // Only the four RMC sentences are fed, and the GGA lines are skipped.
            if (line.startsWith("$GPRMC")) {
                service.onLiveGps(TrackFixtures.camera(), line, 8);
            }
        }
        // During the drive the live track already has its distance, about 33 m, and its log file
        // on disk.
        MotionTrack live = manager.getGpsJourneys().get(0).track;
        assertEquals(33, live.totalMileage, 1);
        assertTrue(new File(live.gpsDataPath).isFile());

        service.endLiveTrack();
        // After the live track ends, restoring the folder finds the live log and yields one track,
        // not a second copy.
        manager.restoreNativeTrack(TrackFixtures.camera());
        assertEquals(1, manager.getTracks().size());
        MotionTrack track = manager.getGpsJourneys().get(0).track;
        assertEquals(55560, track.peakSpeed);
        assertEquals("2232.51800////11403.00000", track.endPos);
        // The live log is kept on disk under a name ending in _4_2.txt.
        assertTrue(track.gpsDataPath.endsWith("_4_2.txt") && new File(track.gpsDataPath).isFile());
    }
}
