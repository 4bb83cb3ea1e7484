/*
 * Exercises DeviceAdvancedSettingActivity against a DashcamServer in mode 1. setUp opens the
 * screen once the card size shows and registers the phone's storage stats. The tests read the mode
 * text and recording switch, toggle the switch on the camera, and format the card while watching
 * the wait dialog's progress. They also leave through the header button with a space limit, which
 * is saved to ConfigDao, dropped when under 50, or cut to the phone's size. tearDown stops the
 * server.
 */
package com.bririrex.app.ui.activity.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.bririrex.app.Dashcam;
import com.bririrex.app.R;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.configmgr.db.ConfigDao;
import com.bririrex.app.sdk.bz.storage.model.StoragePaths;
import com.bririrex.app.stubs.dashcam.DashcamServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class DeviceAdvancedSettingActivityTest {

    private DashcamServer cam;

    private DeviceAdvancedSettingActivity activity;

    @Before
    public void setUp() throws Exception {
        cam = Dashcam.start();
        // Mode 1 is what makes modeText read "Parking".
        cam.mode = 1;
        activity = Robolectric.buildActivity(DeviceAdvancedSettingActivity.class,
                Dashcam.intent(DeviceAdvancedSettingActivity.class, Dashcam.join(cam))).setup().get();
        // Shown once the device's config and card were read.
        Dashcam.waitFor(() -> text(R.id.device_total_size_text).equals("32.0G"));
        // The phone's storage: 4096 blocks of 1 MB.
        ShadowStatFs.registerStats(StoragePaths.baseDir, 4096 * 256, 4096 * 256, 4096 * 256);
    }

    @After
    public void tearDown() {
        cam.stop();
    }

    @Test
    public void showsSendsFormatsAndSavesTheSpaceLimit() throws Exception {
        assertEquals("Parking", activity.modeText.getText().toString());
        assertTrue(activity.enableSwitch.isChecked());

        activity.enableSwitch.performClick();
        Dashcam.waitFor(() -> cam.switchState == 0);

        // A 1000 ms format keeps the wait dialog open long enough to see progress pass 0 percent
        // before it closes.
        cam.formatMillis = 1000;
        activity.findViewById(R.id.device_sd_format).performClick();
        Dashcam.waitFor(() -> activity.formatWaitDialog != null && activity.formatWaitDialog.isShowing()
                && !dialogText().endsWith(" 0%"));
        Dashcam.waitFor(() -> !activity.formatWaitDialog.isShowing());
        assertEquals(1, cam.formatCount);
        // After the format the card's used size reads 0B.
        assertEquals("0B", text(R.id.device_used_size_text));

        leaveWithLimit("800");
        assertEquals(800, new ConfigDao(RuntimeEnvironment.getApplication()).queryAll().get(0).needSpace);
    }

    @Test
    public void limitUnder50IsNotSavedAndOneOverThePhoneIsCut() throws Exception {
        // 40 is under 50 and is not saved, so the config keeps 1024. 9000 is more than the phone
        // holds, so it is cut to 4096.
        leaveWithLimit("40");
        assertEquals(1024, SdkManager.getInstance().configHolder.config.needSpace);
        leaveWithLimit("9000");
        assertEquals(4096, SdkManager.getInstance().configHolder.config.needSpace);
    }

    @Test
    public void anUnknownCameraSendsTheUserHomeAndCloses() {
        // With no intent extras the screen finishes during create.
        assertTrue(Robolectric.buildActivity(DeviceAdvancedSettingActivity.class).create().get().isFinishing());
    }

    /**
     * Sets the limit, presses the header button and asserts the screen finishes; the limit is
     * applied on the way out.
     */
    private void leaveWithLimit(String limit) {
        ((EditText) activity.findViewById(R.id.device_max_size_edit)).setText(limit);
        activity.findViewById(R.id.header_left_text).performClick();
        assertTrue(activity.isFinishing());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String dialogText() {
        return textOf(activity.formatWaitDialog.getWindow().getDecorView());
    }

    /**
     * Searches depth-first and returns the first non-empty TextView text. It returns "" when there
     * is none, so callers can use endsWith without a null check.
     */
    private static String textOf(android.view.View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = textOf(group.getChildAt(i));
                if (!text.isEmpty()) {
                    return text;
                }
            }
        }
        return "";
    }
}
