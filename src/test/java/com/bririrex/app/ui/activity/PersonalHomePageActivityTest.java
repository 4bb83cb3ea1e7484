/*
 * Each test builds the home page from an intent carrying a User under "show_user" and polls with
 * Social.waitFor until the loaded text appears. The first test visits another user's page and
 * checks the name, follow button, fan count and shares grid. It then follows and unfollows through
 * the confirm dialog. The second test opens the owner's editor, refuses a blank nickname, saves a
 * new one to the server and feeds the result back to the page.
 */
package com.bririrex.app.ui.activity;

import static com.bririrex.app.Social.text;
import static com.bririrex.app.Social.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.widget.GridView;

import com.bririrex.app.R;
import com.bririrex.app.Social;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.stubs.cloud.CloudServer;
import com.bririrex.app.ui.widget.emojicon.EmojiconEditText;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshGridView;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A user's page and the owner's profile editor, against the cloud server replacement. */
@RunWith(RobolectricTestRunner.class)
public class PersonalHomePageActivityTest {

    /**
     * Stops Social's server once, after every test in the class has run.
     */
    @AfterClass
    public static void stopCloud() {
        Social.stop();
    }

    /**
     * The cast picks the Parcelable overload of putExtra; setup runs the activity up to resumed.
     */
    private static ActivityController<PersonalHomePageActivity> page(User user) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalHomePageActivity.class)
                .putExtra("show_user", (Parcelable) user);
        return Robolectric.buildActivity(PersonalHomePageActivity.class, intent).setup();
    }

    /**
     * Toggles: the same click and positive-button confirm follows when not following and unfollows
     * when following.
     */
    private static void confirmFollow(PersonalHomePageActivity page) {
        page.findViewById(R.id.vg_attention_container).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
    }

    @Test
    public void showsTheUserFollowAndUnfollowChangeTheButtonAndCountsAndTheSharesFillTheGrid() throws Exception {
        CloudServer cloud = Social.cloud();
        User dan = Social.registered("dan", "Dan");
        cloud.addStory(dan.id, "Dunes", 2, 1);
        Social.loggedIn("eve", "Eve");
        // Only the id is set, so the name Dan must come from the page's own load.
        User shown = new User();
        shown.id = dan.id;
        PersonalHomePageActivity page = page(shown).get();
        waitFor(() -> "Dan".equals(text(page.getWindow().getDecorView(), R.id.tv_user_name)));
        assertEquals("Follow", text(page.findViewById(R.id.vg_header), R.id.tv_attention));
        assertEquals("Fans 0", text(page.findViewById(R.id.vg_header), R.id.tv_num_fans));
        // The shares grid sits in the first fragment's view; one story was added for Dan, so one
        // cell is expected.
        GridView shares = ((PullToRefreshGridView) page.fragments[0].getView()
                .findViewById(R.id.video_cover_album_grid)).getRefreshableView();
        waitFor(() -> shares.getAdapter().getCount() == 1);
        assertEquals("Shares 1", text(page.getWindow().getDecorView(), R.id.tv_num_share));

        // The first confirm flips the button to Unfollow and the fan count to 1; the second
        // restores Follow and 0.
        confirmFollow(page);
        waitFor(() -> "Unfollow".equals(text(page.getWindow().getDecorView(), R.id.tv_attention))
                && "Fans 1".equals(text(page.getWindow().getDecorView(), R.id.tv_num_fans)));
        confirmFollow(page);
        waitFor(() -> "Follow".equals(text(page.getWindow().getDecorView(), R.id.tv_attention))
                && "Fans 0".equals(text(page.getWindow().getDecorView(), R.id.tv_num_fans)));
    }

    @Test
    public void theOwnersNicknameIsSavedOnTheServerAndShownOnReturnAndAnEmptyOneIsRefused() throws Exception {
        Social.cloud();
        User fay = Social.loggedIn("fay", "Fay");
        ActivityController<PersonalHomePageActivity> controller = page(fay);
        PersonalHomePageActivity page = controller.get();
        // On the user's own page the action bar menu starts the profile editor for a result.
        page.findViewById(R.id.actionbar_menu).performClick();
        Intent edit = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(UserInfoActivity.class.getName(), edit.getComponent().getClassName());
        ActivityController<UserInfoActivity> editing = Robolectric.buildActivity(UserInfoActivity.class, edit).setup();
        // The nickname field must still hold Fay after the editor is destroyed and rebuilt.
        editing.recreate();
        UserInfoActivity editor = editing.get();
        EmojiconEditText name = (EmojiconEditText) editor.findViewById(R.id.user_nickname);
        assertEquals("Fay", name.getString());

        // A nickname of one space sets an error on the field; a real one is saved on the server
        // and closes the editor.
        name.setString(" ");
        shadowOf(editor).clickMenuItem(R.id.action_confirm_nickname);
        assertNotNull(name.getError());
        name.setString("Faye");
        shadowOf(editor).clickMenuItem(R.id.action_confirm_nickname);
        waitFor(editor::isFinishing);
        assertEquals("Faye", SdkManager.getInstance().accountService.queryUser(fay.id).nickName);

        // The page shows the new name once it gets RESULT_OK, even with no data intent.
        shadowOf(page).receiveResult(edit, Activity.RESULT_OK, null);
        assertEquals("Faye", text(page.getWindow().getDecorView(), R.id.tv_user_name));
    }
}
