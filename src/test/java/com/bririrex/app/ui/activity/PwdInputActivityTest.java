/*
 * One Robolectric scenario for the camera password screen against the dashcam stub. A password
 * under 8 characters is refused with the length tip. A wrong one shows the error toast while the
 * device keeps its factory password and stays connected. The password set on the camera finishes
 * the screen, starts the device settings and is saved for the device.
 */
package com.bririrex.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bririrex.app.Dashcam;
import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.device.model.CameraDevice;
import com.bririrex.app.stubs.dashcam.DashcamServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.MessageFormat;

@RunWith(RobolectricTestRunner.class)
public class PwdInputActivityTest {

    @Test
    public void shortAndWrongPasswordsAreRefusedKeepingTheSessionTheRightOneOpensSettings() throws Exception {
        DashcamServer cam = Dashcam.start();
        CameraDevice device = Dashcam.join(cam);
        PwdInputActivity activity = Robolectric.buildActivity(PwdInputActivity.class,
                Dashcam.intent(PwdInputActivity.class, device)).setup().get();

        activity.pwdEdit.setText("short");
        activity.findViewById(R.id.pwd_ok).performClick();
        assertEquals(MessageFormat.format(activity.getString(R.string.app_pwd_tip), 8), ShadowToast.getTextOfLatestToast());

        // The stub refuses this password, so the session and the screen stay as they were.
        activity.pwdEdit.setText("wrong-password");
        activity.findViewById(R.id.pwd_ok).performClick();
        Dashcam.waitFor(() -> activity.getString(R.string.app_pwd_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(DashcamServer.FACTORY_PASSWORD, device.password);
        assertTrue(device.connected);
        assertFalse(activity.isFinishing());

        // Changing the stub's password makes the factory one stale, so only the new one is
        // accepted.
        cam.password = "changed-on-device";
        activity.pwdEdit.setText(cam.password);
        activity.findViewById(R.id.pwd_ok).performClick();
        Dashcam.waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceSettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(cam.password, activity.devMgr.deviceDao.queryAll().get(0).password);
        cam.stop();
    }
}
