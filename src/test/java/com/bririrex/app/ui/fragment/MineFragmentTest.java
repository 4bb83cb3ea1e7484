/*
 * Tests MainActivity's mine tab against the CloudServer from Social.cloud(), with Social.stop run
 * once after the class. mineTab() builds MainActivity and clicks the tab, and mine() finds the
 * MineFragment among its fragments. The tests cover the logged-out prompt leading through
 * LogonActivity to the user's name and counts, and a logged-in user's counts and unread badge.
 * They also cover the screen each entry opens, push messages sent before and after the push
 * service exists, the points in the bar, and settings for debug mode, region and mode followed by
 * logout.
 */
package com.bririrex.app.ui.fragment;

import static com.bririrex.app.Social.next;
import static com.bririrex.app.Social.text;
import static com.bririrex.app.Social.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bririrex.app.R;
import com.bririrex.app.Social;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.push.binding.PushService;
import com.bririrex.app.sdk.bz.push.model.VPushMsg;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.stubs.cloud.CloudServer;
import com.bririrex.app.ui.activity.AvataActivity;
import com.bririrex.app.ui.activity.LogonActivity;
import com.bririrex.app.ui.activity.MainActivity;
import com.bririrex.app.ui.activity.MineCollectActivity;
import com.bririrex.app.ui.activity.MineShareActivity;
import com.bririrex.app.ui.activity.PersonalHomePageActivity;
import com.bririrex.app.ui.activity.PushMsgShowActivity;
import com.bririrex.app.ui.activity.SlideAboutActivity;
import com.bririrex.app.ui.activity.SlideSettingActivity;
import com.bririrex.app.ui.activity.UserFansActivity;
import com.bririrex.app.ui.activity.UserFollowActivity;
import com.bririrex.app.ui.activity.UserPointActivity;
import com.igexin.sdk.PushManager;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** The mine tab as MainActivity shows it, against the cloud server replacement. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @AfterClass
    public static void stopCloud() {
        Social.stop();
    }

    /**
     * Returns the controller rather than the activity, so a test can still drive the lifecycle, as
     * the login test does with pause and resume.
     */
    private static ActivityController<MainActivity> mineTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tab_mine).performClick();
        return main;
    }

    /**
     * Searches the fragment manager rather than a container id, and fails the test with an
     * AssertionError when no MineFragment was added.
     */
    private static MineFragment mine(Activity main) {
        for (Object f : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return (MineFragment) f;
            }
        }
        throw new AssertionError("no mine tab");
    }

    @Test
    public void loggedOutPromptOpensLogonWhereLoggingInShowsTheUserWithCounts() throws Exception {
        CloudServer cloud = Social.cloud();
        User ann = Social.registered("ann", "Ann");
        cloud.addStory(ann.id, "Coast", 1, 1);
        ActivityController<MainActivity> main = mineTab();
        MineFragment mine = mine(main.get());
        // While logged out, the head image is hidden and loginPromptView reads "Log in".
        assertEquals(View.GONE, mine.getView().findViewById(R.id.framelayout_head_img).getVisibility());
        assertEquals("Log in", ((android.widget.TextView) mine.loginPromptView).getText().toString());

        mine.loginPromptView.performClick();
        LogonActivity logon = next(main.get(), LogonActivity.class);
        ((EditText) logon.findViewById(R.id.logon_name)).setText("ann");
        ((EditText) logon.findViewById(R.id.logon_password)).setText("pw");
        logon.findViewById(R.id.logon_button).performClick();
        // Logging in must both close LogonActivity and put the nickname into the tab that is
        // already showing.
        waitFor(() -> logon.isFinishing() && "Ann".equals(mine.nickNameText.getText().toString()));
        // The share count is only awaited after a pause and resume, so the counts are expected to
        // reload on resume.
        main.pause().resume();
        waitFor(() -> "Shares 1".equals(text(mine.getView(), R.id.journey_share)));
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.framelayout_head_img).getVisibility());
        assertEquals("1", text(mine.getView(), R.id.logined_text));
    }

    @Test
    public void loggedInShowsCountsAPushMessageRaisesTheBadgeAndEachEntryOpensItsScreen() throws Exception {
        CloudServer cloud = Social.cloud();
        User bea = Social.loggedIn("bea", "Bea");
        long story = cloud.addStory(bea.id, "Pass", 1, 1);
        // Collecting the story and sending a message give the collection and unread counts of 1
        // awaited below. The badge stays hidden until a push message arrives.
        SdkManager.getInstance().resfragService.storyManager.collect(story);
        cloud.sendMessage(bea.id, "Cid", story, "Nice");
        MainActivity main = mineTab().get();
        View view = mine(main).getView();
        waitFor(() -> "Collections 1".equals(text(view, R.id.journey_enshrine))
                && "Unread 1".equals(text(view, R.id.txt_msg)) && "Shares 1".equals(text(view, R.id.journey_share)));
        assertEquals(View.GONE, view.findViewById(R.id.unread_txt).getVisibility());

        // A message added to pushService raises the badge and the message count to 1.
        SdkManager.getInstance().pushService.addMsg(new VPushMsg(1, "Hello"));
        waitFor(() -> view.findViewById(R.id.unread_txt).getVisibility() == View.VISIBLE);
        assertEquals("1", text(view, R.id.unread_txt));
        assertEquals("Messages 1", text(view, R.id.message_txt));

        // Each pair is a view id and the screen its click should start. getNextStartedActivity
        // takes the oldest started intent off the queue, so checking right after each click
        // matches them one by one.
        Object[][] entries = {{R.id.my_inform_btn_have_see, PushMsgShowActivity.class},
                {R.id.mine_setting_btn, SlideSettingActivity.class}, {R.id.mine_about_btn, SlideAboutActivity.class},
                {R.id.layout_share, MineShareActivity.class}, {R.id.layout_collect, MineCollectActivity.class},
                {R.id.tv_fans, UserFansActivity.class}, {R.id.tv_follow, UserFollowActivity.class},
                {R.id.score_layout, UserPointActivity.class}, {R.id.avatar_image, AvataActivity.class},
                {R.id.login_show_info, PersonalHomePageActivity.class}};
        for (Object[] entry : entries) {
            view.findViewById((Integer) entry[0]).performClick();
            assertEquals(((Class<?>) entry[1]).getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Pushes a message through the push SDK stand-in and lets its receiver run. */
    private static void push(long id, String theme) {
        // msgCreatTime is id × 1000, so a higher id is also a later creation time. Idling the main
        // looper runs the work the push posted before this method returns.
        PushManager.getInstance().pushMessage(RuntimeEnvironment.getApplication(), String.format(
                "{\"msgId\":%d,\"msgTheme\":\"%s\",\"msgCreatTime\":%d}", id, theme, id * 1000).getBytes());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushedMessagesCountInTheTabAndListNewestFirstWithOnePushedBeforeThePushService() throws Exception {
        Social.cloud();
        // Clearing the static PushService instance by reflection means no push service exists when
        // the first message is pushed; SdkManager is started only afterwards.
        Field instance = PushService.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        push(1, "Early");
        SdkManager.init(RuntimeEnvironment.getApplication()).start();
        MainActivity main = mineTab().get();
        View view = mine(main).getView();
        push(2, "Hello");
        push(3, "Later");
        // All three messages are counted, including the one pushed before the service started.
        waitFor(() -> "3".equals(text(view, R.id.unread_txt)));

        view.findViewById(R.id.my_inform_btn_have_see).performClick();
        ListView list = (ListView) next(main, PushMsgShowActivity.class).findViewById(R.id.push_msg_list);
        String themes = "";
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            themes += ((VPushMsg) list.getAdapter().getItem(i)).msgTheme + " ";
        }
        // The list shows newest first: Later (3), Hello (2), Early (1), each followed by the
        // loop's trailing space.
        assertEquals("Later Hello Early ", themes);
    }

    @Test
    public void theUsersPointsShowInTheBarWhileTheTabShowsAndATapOpensThem() throws Exception {
        CloudServer cloud = Social.cloud();
        User dee = Social.loggedIn("dee", "Dee");
        cloud.addPoints(dee.id, 37);
        SdkManager.getInstance().accountService.loginWithToken(dee);
        MainActivity main = mineTab().get();
        TextView points = main.findViewById(R.id.tv_points);
        assertTrue(points.isShown());
        assertEquals("37", points.getText().toString());
        for (int id : new int[] {R.id.tv_points, R.id.tv_points_pre}) {
            int color = ((TextView) main.findViewById(id)).getCurrentTextColor();
            // Both points views must use a light, mostly opaque colour: luminance above 0.8 and
            // alpha above 0xb0, that is 176 of 255.
            assertTrue("light on the dark bar", Color.luminance(color) > 0.8f && Color.alpha(color) > 0xb0);
        }
        points.performClick();
        assertEquals(UserPointActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.tab_album).performClick();
        // After switching to the album tab the points view is gone from the hierarchy, so it only
        // shows while the mine tab does.
        assertNull(main.findViewById(R.id.tv_points));
    }

    @Test
    public void settingsKeepRegionModeAndDebugAndLogoutReturnsTheTabToThePrompt() throws Exception {
        Social.cloud();
        Social.loggedIn("cy", "Cy");
        MainActivity main = mineTab().get();
        MineFragment mine = mine(main);
        mine.getView().findViewById(R.id.mine_setting_btn).performClick();
        SlideSettingActivity settings = next(main, SlideSettingActivity.class);

        settings.findViewById(R.id.debug_mode_switcher).performClick();
        // The debug switch sets SdkConfig.debugMode and also stores it under the
        // app_debug_mode_tagboolean preference.
        assertTrue(com.bririrex.app.sdk.SdkConfig.debugMode);
        assertEquals(true, com.bririrex.app.sdk.prefs.PreferenceUtils.get("app_debug_mode_tagboolean", false));
        ((android.widget.Spinner) settings.findViewById(R.id.region_spinner)).setSelection(3);
        ((android.widget.Spinner) settings.findViewById(R.id.mode_spinner)).setSelection(1);
        // Region index 3 and mode index 1 are applied asynchronously. The wait covers the region,
        // the mode index and the server info text.
        waitFor(() -> "Russia".equals(com.bririrex.app.sdk.core.i18n.RegionHelper.getCurrentRegion())
                && com.bririrex.app.sdk.SdkConfig.getModeIndex() == 1
                && text(settings.getWindow().getDecorView(), R.id.region_server_info_text).startsWith("Russia"));

        settings.findViewById(R.id.setting_logout_btn).performClick();
        // button1 is the dialog's positive button, which confirms the logout.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertTrue(settings.isFinishing());
        // After logout the prompt is back in loginContainer and the nickname is cleared.
        waitFor(() -> mine.loginPromptView != null && mine.loginPromptView.getParent() == mine.loginContainer
                && mine.nickNameText.getText().length() == 0);
        assertTrue(!SdkManager.getInstance().accountService.isLogon());
    }
}
