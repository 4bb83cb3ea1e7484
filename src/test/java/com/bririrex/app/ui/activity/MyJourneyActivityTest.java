/*
 * One Robolectric scenario for the journey list. A GPS log, a restored track and a logged-in cloud
 * account are set up first, and then the list loads. A pull from the bottom adds a row with synced
 * totals, a tap opens a trace and a long press deletes one. An offline rebuild then lists the rest
 * with no header. Row checks read laid-out children, so each change is awaited by polling the
 * child count.
 */
package com.bririrex.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.SdkConfig;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.paiyouq.trace.TrackFixtures;
import com.bririrex.app.sdk.bz.paiyouq.trace.TrackManager;
import com.bririrex.app.sdk.bz.usermgr.service.AccountServiceTest;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyJourneyActivityTest {

    /**
     * Reads the text of one view inside the row-th laid-out child, so that row must already be on
     * screen.
     */
    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Drags upward by 300 pixels at x 100: down at y 400, then move and up at y 100, all stamped
     * with one time.
     */
    private static void pullUp(PullToRefreshListView view) {
        long t = SystemClock.uptimeMillis();
        for (int[] step : new int[][] { { MotionEvent.ACTION_DOWN, 400 }, { MotionEvent.ACTION_MOVE, 100 },
                { MotionEvent.ACTION_UP, 100 } }) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 100, step[1], 0));
        }
    }


    @Test
    public void listsJourneysSyncsTotalsOpensAndDeletesAndOfflineListsThemWithoutTotals() throws Exception {
        // Every fixture is in place before the activity is built, since its first load reads them.
        TrackFixtures.inlineAsyncTasks();
        TrackFixtures.writeLog("GPS_20240314100000_4.txt", TrackFixtures.LOG);
        TrackFixtures.restoredTrack();
        AccountServiceTest.startCloud();
        AccountServiceTest.loggedIn("journeys", "pw");

        MyJourneyActivity activity = Robolectric.buildActivity(MyJourneyActivity.class).setup().get();
        PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.listview);
        ListView list = pull.getRefreshableView();
        TrackFixtures.waitUntil(() -> list.getChildCount() == 2);
        // The date matches the one in the log file's name.
        assertTrue(text(list, 0, R.id.journey_date).startsWith("2024-03-14"));

        pullUp(pull);
        // The pull-up adds a third child; the first row then carries the mileage and acceleration
        // totals.
        assertTrue(TrackFixtures.waitUntil(() -> list.getChildCount() == 3));
        assertEquals("0.1", text(list, 0, R.id.mileage));
        assertEquals("2", text(list, 0, R.id.acceleration));

        list.getChildAt(1).performClick();
        assertEquals(TraceDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // The long press opens a list dialog; item 1 leads to a confirm dialog whose positive
        // button deletes, leaving two children and one stored track.
        list.getChildAt(2).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertTrue(TrackFixtures.waitUntil(() -> list.getChildCount() == 2));
        assertEquals(1, TrackManager.getInstance().getTracks().size());

        // onlineMode is static, so it is restored in finally even when an assertion fails, which
        // keeps later tests online.
        SdkConfig.onlineMode = false;
        try {
            ListView offline = ((PullToRefreshListView) Robolectric.buildActivity(MyJourneyActivity.class).setup().get()
                    .findViewById(R.id.listview)).getRefreshableView();
            assertTrue(TrackFixtures.waitUntil(() -> offline.getChildCount() == 1));
            assertEquals(0, offline.getHeaderViewsCount());
        } finally {
            SdkConfig.onlineMode = true;
        }
    }
}
