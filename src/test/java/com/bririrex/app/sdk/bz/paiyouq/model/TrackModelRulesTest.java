/*
 * Checks the results MotionTrack derives from its point list: the best timed runs, the elevation
 * check and the GPS-state checks. It also checks that a Resfrag keeps its track, points included,
 * through a parcel and that its equality follows the track.
 */
package com.bririrex.app.sdk.bz.paiyouq.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TrackModelRulesTest {

    /**
     * Wraps one property line in a point of TYPE_PROPERTY, the form getBestPropertyData expects; a
     * null line is allowed.
     */
    private static TrackPointData run(String line) {
        TrackPointData point = new TrackPointData();
        point.type = TrackPointData.TYPE_PROPERTY;
        point.carPropertyData = line;
        return point;
    }

    @Test
    public void bestResultsKeepTheShortestValidRunOfEachKind() {
        MotionTrack track = new MotionTrack();
        track.trackPointDatas.addAll(Arrays.asList(run("$ABILITY,U,0,8000,0,60,70"),
                run("$ABILITY,U,0,6500,0,60,52"), run("$ABILITY,U,0,25000,0,60,300"),
                run("$ABILITY,D,0,3000,100,0,40"), run(null)));
        // The three U runs last 8, 6.5 and 25 s (end minus start, in milliseconds). Slot 0 keeps
        // the shortest, 6.5, and the null line is skipped without failing.
        assertEquals(6.5f, track.getBestPropertyData().get(0).duration, 0);
        // Slots with no run keep Float.MAX_VALUE, so any real run beats them.
        assertEquals(Float.MAX_VALUE, track.getBestPropertyData().get(1).duration, 0);
        assertEquals(Float.MAX_VALUE, track.getBestPropertyData().get(2).duration, 0);
        // The D line fills slot 3, and its distance is the line's last field, 40.
        assertEquals(40, track.getBestPropertyData().get(3).distance);

        // No elevation was recorded on this track.
        assertTrue(track.isElevationInvidlid());
        track.gpsDataPath = "/gps/GPS_1.txt";
        // With a log path set, an end position of all zeros makes a track whose GPS is lacking.
        track.endPos = "0000.00000////00000.00000";
        assertTrue(track.isGpsTrackLack());
        track.endPos = "2232.51800////11403.00000";
        // A real end position makes it a GPS track.
        assertTrue(track.isGpsTrack());
    }

    @Test
    public void aParcelledFragmentIsStillTheSameTrack() {
        Resfrag resfrag = new Resfrag();
        resfrag.track = new MotionTrack();
        resfrag.track.devBssid = "cam";
        resfrag.track.createTime = 1000;
        resfrag.track.trackPointDatas.add(run("$ABILITY,U,0,6500,0,60,52"));
        Parcel parcel = Parcel.obtain();
        resfrag.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Resfrag copy = Resfrag.CREATOR.createFromParcel(parcel);

        // The fragment is equal after the round trip, and its point list survived.
        assertEquals(resfrag, copy);
        assertEquals(1, copy.track.trackPointDatas.size());
        copy.track.createTime = 2000;
        // Changing only the track's createTime breaks equality, so Resfrag equality follows the
        // track's creation time.
        assertFalse(resfrag.equals(copy));
    }
}
