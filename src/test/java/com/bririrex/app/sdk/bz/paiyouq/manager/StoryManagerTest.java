/*
 * Drives StoryManager against the CloudServer replacement that Social provides: the hot and
 * followed story lists, per-user counts and the unread message count. Users are registered or
 * logged in through Social, and stories and messages are added directly on the server. The
 * manager's answers are then compared with what was put there. One server serves both tests and is
 * stopped once, after the class.
 */
package com.bririrex.app.sdk.bz.paiyouq.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bririrex.app.Social;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.stubs.cloud.CloudServer;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The story lists' rules, through the app's StoryManager against the cloud server replacement. */
@RunWith(RobolectricTestRunner.class)
public class StoryManagerTest {

    /**
     * Runs once after all tests, so both tests use the server that Social.cloud() returns.
     */
    @AfterClass
    public static void stopCloud() {
        Social.stop();
    }

    @Test
    public void hotListsTheMostCollectedFirstAndTheFollowedListNeedsALoginAndAFollow() throws Exception {
        CloudServer cloud = Social.cloud();
        StoryManager stories = SdkManager.getInstance().resfragService.storyManager;
        User ida = Social.registered("ida", "Ida");
        long old = cloud.addStory(ida.id, "Old", 2, 2);
        cloud.addStory(ida.id, "New", 2, -1);
        // Nobody is logged in yet, so the followed list (-2) is empty.
        assertTrue(stories.getStories(-2, 0, 10).isEmpty());

        User jon = Social.loggedIn("jon", "Jon");
        // Jon is logged in but follows nobody, so the followed list is still empty.
        assertTrue(stories.getStories(-2, 0, 10).isEmpty());
        assertTrue(stories.collect(old));
        // After Jon collects Old, the hot list (-1) puts it first, with its author's nickname and
        // its two resobjs filled in.
        List<Resfrag> hot = stories.getStories(-1, 0, 10);
        assertEquals("Old", hot.get(0).title);
        assertEquals("Ida", hot.get(0).user.nickName);
        assertEquals(2, hot.get(0).resobjs.size());

        assertEquals(0, SdkManager.getInstance().accountService.attentionUser(ida, true, false));
        // Following Ida opens the followed list to both of her stories, with New ahead of Old.
        List<Resfrag> followed = stories.getStories(-2, 0, 10);
        assertEquals(2, followed.size());
        assertEquals("New", followed.get(0).title);
        assertEquals(2, followed.get(0).resobjs.get(0).type);
        // Jon's counts are {0, 1} after one collect and no stories of his own; Ida's are {2, 0}
        // after her two stories.
        assertArrayEquals(new int[] {0, 1}, stories.getCounts(jon.id));
        assertArrayEquals(new int[] {2, 0}, stories.getCounts(ida.id));
    }

    @Test
    public void messagesCountUntilReadAndOnlyTheAddresseeSeesThem() throws Exception {
        CloudServer cloud = Social.cloud();
        StoryManager stories = SdkManager.getInstance().resfragService.storyManager;
        User kim = Social.loggedIn("kim", "Kim");
        long story = cloud.addStory(kim.id, "Hill", 1, 1);
        cloud.sendMessage(kim.id, "Lou", story, "Great");
        // This message goes to another user id, so it does not count for Kim: the count is {1, 0},
        // not {2, 0}.
        cloud.sendMessage(kim.id + 100, "Lou", story, "Not yours");
        assertArrayEquals(new int[] {1, 0}, stories.getMsgCounts());
        // syncData is called before each getNewMsgs check, so the list matches the server.
        SdkManager.getInstance().resfragService.syncData();
        assertEquals("Lou", SdkManager.getInstance().resfragService.getNewMsgs().get(0).fromName);

        // Marking the messages read clears both the synced list and the count.
        assertTrue(stories.markMsgsRead());
        SdkManager.getInstance().resfragService.syncData();
        assertTrue(SdkManager.getInstance().resfragService.getNewMsgs().isEmpty());
        assertArrayEquals(new int[] {0, 0}, stories.getMsgCounts());
    }
}
