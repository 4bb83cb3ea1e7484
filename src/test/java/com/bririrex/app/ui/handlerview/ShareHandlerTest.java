/*
 * Opens the share popup and checks which items it offers with and without a connected dashcam.
 * openMenu clicks main_menu_share, requires the latest popup window to be showing, and returns its
 * share_gridview. With no device the grid holds two items. After a DashcamServer is started and
 * joined, a newly built MainActivity offers three items, the third being "Drive". Tapping Drive
 * dismisses the popup and starts MyJourneyActivity.
 */
package com.bririrex.app.ui.handlerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bririrex.app.Dashcam;
import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.device.model.CameraDevice;
import com.bririrex.app.stubs.dashcam.DashcamServer;
import com.bririrex.app.ui.activity.MainActivity;
import com.bririrex.app.ui.activity.MyJourneyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The share menu of MainActivity's action bar. */
@RunWith(RobolectricTestRunner.class)
public class ShareHandlerTest {

    private static GridView openMenu(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.main_menu_share);
        // The popup is taken as the application's most recent PopupWindow, so each call sees the
        // menu it just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return (GridView) popup.getContentView().findViewById(R.id.share_gridview);
    }

    @Test
    public void showsTheItemsTheConnectedDeviceSupports() throws Exception {
        GridView grid = openMenu(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals(2, grid.getAdapter().getCount());

        DashcamServer cam = Dashcam.start();
        CameraDevice device = Dashcam.join(cam);
        assertEquals("2.1.0", device.version);
        // A new activity is built after joining, and its menu is the one expected to include the
        // device's extra item.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        grid = openMenu(main);
        assertEquals(3, grid.getAdapter().getCount());
        TextView drive = (TextView) grid.getAdapter().getView(2, null, grid);
        assertEquals("Drive", drive.getText().toString());

        drive.performClick();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals(MyJourneyActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
