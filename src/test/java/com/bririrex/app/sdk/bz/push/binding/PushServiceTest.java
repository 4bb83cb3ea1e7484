/*
 * Exercises PushService through the started SdkManager in two parts. The first covers the message
 * store: a message saved before start joins one added later, and the test checks list order,
 * counts, update and delete. The second covers country tagging: the push tag comes from the SIM
 * country's calling code, and push stays on only for 86.
 */
package com.bririrex.app.sdk.bz.push.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.push.model.VPushMsg;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The push message store through the app's own PushService (the alias binding: AccountServiceTest). */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

    /**
     * Builds a message with the given id and creation time; the time decides the list order.
     */
    static VPushMsg msg(long id, long time) {
        VPushMsg msg = new VPushMsg(id, "msg " + id);
        msg.msgCreatTime = time;
        return msg;
    }

    @Test
    public void storesMessagesNewestFirstCountsUpdatesAndDeletesThem() {
        VPushMsg early = msg(1, 1000);
        // Saved through the static method before the SDK starts, and it still shows up in the list
        // below.
        PushService.saveOfflineMsg(early);
        SdkManager.init(RuntimeEnvironment.getApplication()).start();
        PushService push = SdkManager.getInstance().pushService;
        List<Object> arrived = new ArrayList<Object>();
        // The listener gets the added message object itself as obj.
        push.register(917505, (what, obj) -> arrived.add(obj));
        VPushMsg recent = msg(2, 2000);
        push.addMsg(recent);

        assertEquals(recent, arrived.get(0));
        // The list is newest first, so 2000 comes before 1000.
        assertEquals(recent, push.getAllMsgs().get(0));
        assertEquals(early, push.getAllMsgs().get(1));
        assertEquals(2, push.getMsgCount());
        // Both messages start out new.
        assertEquals(2, push.getNewMsgCount());
        recent.msgIsNew = false;
        // updateMsg returns 0 when the change is stored.
        assertEquals(0, push.updateMsg(recent));
        // The list is read again before the new count is checked, and the count then drops to 1.
        push.getAllMsgs();
        assertEquals(1, push.getNewMsgCount());
        assertEquals(0, push.deleteMsg(early));
        // Deleting the same message a second time returns -1.
        assertEquals(-1, push.deleteMsg(early));
        assertEquals(1, push.getMsgCount());
    }

    @Test
    public void tagsTheCountryCodeAndKeepsPushOnOnlyFor86() {
        Application app = RuntimeEnvironment.getApplication();
        PushService push = SdkManager.getInstance().pushService;
        // Before any SIM country is set, the tag uses 86 and push is on.
        push.updateCountryTag(app);
        assertEquals("countrycode_86", PushManager.getInstance().getTags()[0].getName());
        assertTrue(PushManager.getInstance().isPushTurnedOn(app));

        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("de");
        // Germany's calling code, 49, replaces the tag, and push is turned off.
        push.updateCountryTag(app);
        assertEquals("countrycode_49", PushManager.getInstance().getTags()[0].getName());
        assertFalse(PushManager.getInstance().isPushTurnedOn(app));

        // Canada shares its calling code with the United States and others.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("ca");
        push.updateCountryTag(app);
        assertEquals("countrycode_1", PushManager.getInstance().getTags()[0].getName());
    }
}
