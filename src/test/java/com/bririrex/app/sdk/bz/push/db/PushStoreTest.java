/*
 * Checks PushStore directly. A message with no target user is stored as common, and one with a
 * target user is filed under that user's login name. update and delete report how many rows they
 * touched.
 */
package com.bririrex.app.sdk.bz.push.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bririrex.app.sdk.bz.push.model.VPushMsg;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushStoreTest {

    @Test
    public void storesCommonAndUserMessages() {
        PushStore store = new PushStore(RuntimeEnvironment.getApplication());
        VPushMsg common = new VPushMsg(1, "road closed");
        // It has no targetUser, so it goes among the common messages.
        store.insert(common);
        VPushMsg own = new VPushMsg(2, "reply");
        own.targetUser = new User();
        own.targetUser.loginName = "alice";
        store.insert(own);

        assertEquals(common, store.queryCommonMsgs().get(0));
        // Only messages for "alice" come back; "bob" has none.
        List<VPushMsg> mine = store.queryUserMsgs("alice");
        assertEquals(own, mine.get(0));
        // Stored messages start out new.
        assertTrue(mine.get(0).msgIsNew);
        assertTrue(store.queryUserMsgs("bob").isEmpty());

        own.msgIsNew = false;
        // One row changes, and reading it back shows msgIsNew false.
        assertEquals(1, store.update(own));
        assertFalse(store.queryUserMsgs("alice").get(0).msgIsNew);
        assertEquals(1, store.delete(common));
        assertTrue(store.queryCommonMsgs().isEmpty());
        // The second delete finds nothing and returns 0.
        assertEquals(0, store.delete(common));
    }
}
