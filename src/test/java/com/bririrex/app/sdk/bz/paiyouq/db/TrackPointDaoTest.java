/*
 * Checks TrackPointDao in two ways: how queryPoint picks one point of a type for a device within a
 * time range, and that trimming tracks through MotionTrackDao also removes the points stored with
 * the dropped tracks.
 */
package com.bririrex.app.sdk.bz.paiyouq.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.bririrex.app.sdk.bz.paiyouq.model.MotionTrack;
import com.bririrex.app.sdk.bz.paiyouq.model.TrackPointData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrackPointDaoTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private final TrackPointDao dao = new TrackPointDao(context);

    /**
     * Stores one point for device "cam" at the given time, tied to the track that starts at
     * trackStart; the latitude shows that fields outside the lookup keys survive storage.
     */
    private void insert(int type, long time, long trackStart) {
        TrackPointData point = new TrackPointData();
        point.type = type;
        point.time = time;
        point.devBssid = "cam";
        point.latitude = 22.5;
        dao.insert(point, trackStart, 100);
    }

    @Test
    public void queryPointPicksTheFirstFixAndTheLastEndInRange() {
        // The points go in out of time order, so the results cannot come from insertion order.
        insert(TrackPointData.TYPE_GPS_FIRST, 50, 0);
        insert(TrackPointData.TYPE_GPS_FIRST, 10, 0);
        insert(TrackPointData.TYPE_GPS_LAST, 40, 0);
        insert(TrackPointData.TYPE_GPS_LAST, 90, 0);
        insert(TrackPointData.TYPE_GPS_LAST, 200, 0);

        // Of the first fixes at 50 and 10, the query returns the earlier one, 10.
        TrackPointData first = dao.queryPoint("cam", 0, 100, TrackPointData.TYPE_GPS_FIRST);
        assertEquals(10, first.time);
        assertEquals(22.5, first.latitude, 0);
        // Of the ends at 40, 90 and 200, the latest one inside 0..100 is 90; 200 lies past the
        // range.
        assertEquals(90, dao.queryPoint("cam", 0, 100, TrackPointData.TYPE_GPS_LAST).time);
        // No point of this type was stored, so the result is null rather than an empty point.
        assertNull(dao.queryPoint("cam", 0, 100, TrackPointData.TYPE_IMAGE));
    }

    @Test
    public void trimDeletesThePointsOfDroppedTracks() {
        MotionTrackDao tracks = new MotionTrackDao(context);
        for (long start : new long[] { 1000, 2000 }) {
            MotionTrack track = new MotionTrack();
            track.devBssid = "cam";
            track.createTime = start;
            tracks.insert(track);
            insert(TrackPointData.TYPE_START, start, start);
        }
        // Keeping one track drops the older one, started at 1000, and its start point goes with
        // it; the point of the track at 2000 stays.
        tracks.trimTracks(1);
        assertNull(dao.queryPoint("cam", 1000, 1000, TrackPointData.TYPE_START));
        assertEquals(2000, dao.queryPoint("cam", 2000, 2000, TrackPointData.TYPE_START).time);
    }
}
