/*
 * Checks that VPushMsg survives a parcel round trip, including the viewed flag and target user,
 * and how the story id and story type are read from its link.
 */
package com.bririrex.app.sdk.bz.push.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.bririrex.app.sdk.bz.usermgr.model.account.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VPushMsgTest {

    @Test
    public void parcelRoundTripAndStoryLink() {
        VPushMsg msg = new VPushMsg(7, "new story");
        msg.msgType = 3;
        // The link ends in 4321, the id getMsgLinkStoryId returns below.
        msg.msgLink = "http://127.0.0.1:8080/app/res/4321";
        msg.isViewed = true;
        msg.targetUser = new User();
        msg.targetUser.loginName = "alice";

        Parcel p = Parcel.obtain();
        msg.writeToParcel(p, 0);
        // The parcel is rewound so the read starts at the first written field.
        p.setDataPosition(0);
        VPushMsg back = VPushMsg.CREATOR.createFromParcel(p);
        p.recycle();

        assertEquals(msg, back);
        assertEquals(msg.msgLink, back.msgLink);
        assertTrue(back.isViewed);
        assertEquals("alice", back.targetUser.loginName);
        assertEquals(4321, back.getMsgLinkStoryId());
        assertTrue(back.isStoryType());
        // msgType is still 3 and only the link changed, yet the message is no longer a story, so
        // the link decides the story type.
        back.msgLink = "http://127.0.0.1:8080/app/help";
        assertFalse(back.isStoryType());
    }
}
