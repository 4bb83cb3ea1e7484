/*
 * Opens MainActivity's cameras tab with one DashcamServer joined. It checks that CamerasFragment
 * shows two camera pages and plays the current page inline: "Dashcam" first, then "Rear" after
 * onPageSelected(1). Tapping the inline player opens LivePlayerActivity. The server is stopped at
 * the end of the test.
 */
package com.bririrex.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.bririrex.app.Dashcam;
import com.bririrex.app.R;
import com.bririrex.app.sdk.player.PlayerStatus;
import com.bririrex.app.stubs.dashcam.DashcamServer;
import com.bririrex.app.ui.activity.LivePlayerActivity;
import com.bririrex.app.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CamerasFragmentTest {

    @Test
    public void theCamerasTabListsTheCamerasAndPlaysTheChosenOneInline() throws Exception {
        DashcamServer cam = Dashcam.start();
        Dashcam.join(cam);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_cameras).performClick();
        // The tab click swaps the fragment in asynchronously, so the test waits for it in
        // fragment_container before casting.
        Dashcam.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof CamerasFragment);
        CamerasFragment cameras = (CamerasFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Dashcam.waitFor(() -> cameras.activePlayer != null && cameras.activePlayer.player.getStatus() == PlayerStatus.PLAYER_PLAYING);
        assertEquals(2, cameras.pagerAdapter.getCount());
        assertEquals("Dashcam", ((TextView) cameras.activePlayer.itemView.findViewById(R.id.camera_name)).getText().toString());

        cameras.onPageSelected(1);
        // activePlayer is replaced on a page change, so the wait checks both the name and the
        // playing status of the new holder.
        Dashcam.waitFor(() -> cameras.activePlayer != null && cameras.activePlayer.camera.name.equals("Rear")
                && cameras.activePlayer.player.getStatus() == PlayerStatus.PLAYER_PLAYING);
        cameras.activePlayer.playerView.performClick();
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals(LivePlayerActivity.class.getName(), live.getComponent().getClassName());
        cam.stop();
    }
}
