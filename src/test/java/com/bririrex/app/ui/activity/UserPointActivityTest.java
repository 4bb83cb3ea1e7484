/*
 * Checks UserPointActivity against the CloudServer from Social.cloud(). 12 points are credited to
 * a logged-in user before the screen opens, and the ProgressWheel must come to show "12". Tapping
 * the wheel must open a dialog titled with the point_ranking string. Social.stop runs once after
 * the class.
 */
package com.bririrex.app.ui.activity;

import static com.bririrex.app.Social.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bririrex.app.R;
import com.bririrex.app.Social;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.stubs.cloud.CloudServer;
import com.bririrex.app.ui.widget.progresswheel.ProgressWheel;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserPointActivityTest {

    @AfterClass
    public static void stopCloud() {
        Social.stop();
    }

    @Test
    public void showsTheUsersPointsAndATapShowsTheRanking() throws Exception {
        CloudServer cloud = Social.cloud();
        User gus = Social.loggedIn("gus", "Gus");
        cloud.addPoints(gus.id, 12);
        UserPointActivity activity = Robolectric.buildActivity(UserPointActivity.class).setup().get();
        ProgressWheel wheel = (ProgressWheel) activity.findViewById(R.id.progressbar);
        // The points arrive asynchronously, so the test waits for the wheel text rather than
        // reading it right after setup.
        waitFor(() -> "12".equals(wheel.getText()));
        wheel.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.point_ranking), 
                org.robolectric.Shadows.shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
    }
}
