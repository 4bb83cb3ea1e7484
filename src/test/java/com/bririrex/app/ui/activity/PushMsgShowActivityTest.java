/*
 * Messages are stored through the push service before the list screen is built. The first test
 * checks the newest-first order and how each message type fills its row from the extend JSON. It
 * also checks that showing the list marks messages read, both in memory and in the store. The
 * second test checks a recycled row.
 */
package com.bririrex.app.ui.activity;

import static com.bririrex.app.Social.text;
import static com.bririrex.app.Social.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ListView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.push.model.VPushMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushMsgShowActivityTest {

    /**
     * The content is the theme plus " text", so the Hello row reads "Hello text".
     */
    private static void push(long id, int type, long time, String theme, String extend) {
        VPushMsg msg = new VPushMsg(id, theme + " text");
        msg.msgType = type;
        msg.msgTheme = theme;
        msg.msgCreatTime = time;
        msg.extend = extend;
        SdkManager.getInstance().pushService.addMsg(msg);
    }

    @Test
    public void listsMessagesByTypeNewestFirstAndShowingOneMarksItRead() throws Exception {
        // Creation times rise from 1000 to 4000, so the ticket is row 0 and Hello is row 3.
        push(1, 0, 1000, "Hello", null);
        push(10005, 1, 2000, "Reply", null);
        push(3, 3, 3000, "Report", "{\"serialNum\":\"S1\",\"plate\":\"B12345\",\"areaCode\":4436,\"status\":4,"
                + "\"location\":\"Main road\",\"msg\":\"Blurred\"}");
        push(4, 12, 4000, "Ticket", "{\"msgType\":1,\"decisionNumber\":\"D7\",\"jkze\":200,\"violationPoints\":3,"
                + "\"violationLocation\":\"Main St\",\"violationBehavior\":\"Speeding\"}");
        PushMsgShowActivity activity = Robolectric.buildActivity(PushMsgShowActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.push_msg_list);
        assertEquals(4, list.getAdapter().getCount());

        // A row built now shows the ticket with no new marker, while the child laid out during
        // setup still shows it: showing the list has already marked the message read.
        View ticket = list.getAdapter().getView(0, null, list);
        assertEquals("Violation of the day: D7", text(ticket, R.id.msgtheme));
        assertEquals("Fine: 200", text(ticket, R.id.fine));
        assertEquals(View.VISIBLE, ticket.findViewById(R.id.violation_item_layout).getVisibility());
        View report = list.getAdapter().getView(1, null, list);
        // Report fields come from the extend JSON: serialNum, the city named for areaCode, and the
        // msg text.
        assertEquals("Report S1", text(report, R.id.msgtheme));
        assertEquals("City: 深圳市", text(report, R.id.area));
        assertEquals("Blurred", text(report, R.id.extra_msg));
        assertEquals("0 messages", text(list.getAdapter().getView(2, null, list), R.id.feedbackcount));
        assertEquals("Hello text", text(list.getAdapter().getView(3, null, list), R.id.content));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.newMarker).getVisibility());
        assertEquals(View.GONE, ticket.findViewById(R.id.newMarker).getVisibility());

        // Read state is checked three ways: the service's new count, the activity's own list, and
        // a reload from the store.
        waitFor(() -> SdkManager.getInstance().pushService.getNewMsgCount() == 0);
        assertFalse(activity.msgList.get(0).msgIsNew);
        waitFor(PushMsgShowActivityTest::storedAsRead);
        SdkManager.getInstance().pushService.getAllMsgs();
        assertEquals(0, SdkManager.getInstance().pushService.getNewMsgCount());
    }

    @Test
    public void aRecycledRowShowsAndMarksItsNewMessage() throws Exception {
        push(1, 0, 1000, "First", null);
        push(2, 0, 2000, "Second", null);
        // Only create() runs, so nothing is laid out. Row 0 is built from the view made for row 1,
        // and it must still show its own new marker and get marked read.
        PushMsgShowActivity activity = Robolectric.buildActivity(PushMsgShowActivity.class).create().get();
        ListView list = (ListView) activity.findViewById(R.id.push_msg_list);
        View row = list.getAdapter().getView(0, list.getAdapter().getView(1, null, list), list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.newMarker).getVisibility());
        waitFor(PushMsgShowActivityTest::storedAsRead);
    }

    /** Reads the messages back from the store: none is new. */
    private static boolean storedAsRead() {
        SdkManager.getInstance().pushService.getAllMsgs();
        return SdkManager.getInstance().pushService.getNewMsgCount() == 0;
    }
}
