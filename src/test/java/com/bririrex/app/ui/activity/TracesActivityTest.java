/*
 * Checks TracesActivity, the list of stored tracks. setUp restores one track through
 * TrackFixtures, builds the screen and waits until the list has laid out its rows. One test reads
 * the first row's date, mileage and duration, then waits for a thumbnail file recorded in the
 * track DAO. The other opens the detail screen for that row, deletes the track there and hands the
 * detail's result back, after which both the list adapter and TrackManager must be empty.
 */
package com.bririrex.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.paiyouq.model.MotionTrack;
import com.bririrex.app.sdk.bz.paiyouq.trace.TrackFixtures;
import com.bririrex.app.sdk.bz.paiyouq.trace.TrackManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TracesActivityTest {

    private TracesActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        TrackFixtures.inlineAsyncTasks();
        TrackFixtures.restoredTrack();
        activity = Robolectric.buildActivity(TracesActivity.class).setup().get();
        list = (ListView) activity.findViewById(R.id.track_list);
        // Waits for more than one child view before the tests read row 0.
        TrackFixtures.waitUntil(() -> list.getChildCount() > 1);
    }

    @Test
    public void listsStoredTracksAndMakesTheirThumbnails() throws Exception {
        View row = list.getChildAt(0);
        assertEquals("2024-03-15 10:00:00", ((TextView) row.findViewById(R.id.track_date)).getText().toString());
        assertEquals("0.0km", ((TextView) row.findViewById(R.id.track_mileage)).getText().toString());
        assertEquals("0:00:04", ((TextView) row.findViewById(R.id.track_time)).getText().toString());
        // The thumbnail is produced after the row shows, so the test polls the DAO until thumbUrl
        // is set and names an existing file.
        assertTrue(TrackFixtures.waitUntil(() -> {
            MotionTrack stored = TrackManager.getInstance().trackDao.queryAll().get(0);
            return stored.thumbUrl != null && new File(stored.thumbUrl).isFile();
        }));
    }

    @Test
    public void aTrackDeletedInTheDetailLeavesTheList() throws Exception {
        list.getChildAt(0).performClick();
        // The row click starts the detail for a result. Its intent is reused both to build the
        // detail and as the request when the result is delivered.
        Intent detailIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        TraceDetailActivity detail = Robolectric.buildActivity(TraceDetailActivity.class, detailIntent).setup().get();
        detail.findViewById(R.id.more_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        TrackFixtures.waitUntil(detail::isFinishing);

        // Delivers the detail's result by hand as RESULT_OK, together with the result intent the
        // detail set when it finished.
        shadowOf(activity).receiveResult(detailIntent, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        assertEquals(0, activity.adapter.getCount());
        assertTrue(TrackManager.getInstance().getTracks().isEmpty());
    }
}
