/*
 * Tests DeviceSearchActivity against a simulated dashcam that is started before each test and
 * stopped after it. The first test waits for the scan to list the camera. It then shows that a
 * wrong password puts an error on the input and connects nothing, while the right password
 * connects the camera, makes it current and moves on to MainActivity. The second test calls
 * filterDevices directly with hand-made scan results.
 */
package com.bririrex.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.bririrex.app.Dashcam;
import com.bririrex.app.R;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.device.model.CameraDevice;
import com.bririrex.app.sdk.bz.wifi.model.SearchResult;
import com.bririrex.app.stubs.dashcam.DashcamServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceSearchActivityTest {

    private DashcamServer cam;

    @Before
    public void setUp() throws Exception {
        cam = Dashcam.start();
    }

    @After
    public void tearDown() {
        cam.stop();
    }

    @Test
    public void listsTheDashcamAndJoinsItWithItsPassword() throws Exception {
        DeviceSearchActivity activity = Robolectric.buildActivity(DeviceSearchActivity.class).setup().get();
        // Scanning runs in the background, so the test waits until exactly one result is listed.
        Dashcam.waitFor(() -> activity.searchResults.size() == 1);
        assertEquals(cam.ssid, ((TextView) activity.findViewById(R.id.status_text)).getText().toString());

        activity.searchInput.setText("wrong-password");
        activity.findViewById(R.id.search_button).performClick();
        Dashcam.waitFor(() -> activity.searchInput.getError() != null);
        // A wrong password is reported as an error on the input field, and the activity stays
        // open.
        assertEquals(activity.getString(R.string.app_pwd_error), activity.searchInput.getError().toString());
        assertTrue(SdkManager.getInstance().deviceManager.getConnectedDevices().isEmpty());

        activity.searchInput.setText(cam.password);
        activity.findViewById(R.id.search_button).performClick();
        // The activity finishing is the sign that the join succeeded, and the device checks follow
        // from it.
        Dashcam.waitFor(activity::isFinishing);
        CameraDevice device = SdkManager.getInstance().deviceManager.getCurrentDevice();
        assertEquals(cam.uuid, device.uuid);
        assertTrue(device.connected);
        // Robolectric only records the started activity, so the check reads the next started
        // intent.
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void keepsOnlyDashcamsNotJoinedYet() {
        DeviceSearchActivity activity = Robolectric.buildActivity(DeviceSearchActivity.class).setup().get();
        CameraDevice joined = new CameraDevice();
        joined.bssid = "02:00:00:00:00:01";
        // Only DASHCAM_B of the three results stays: DASHCAM_A has the bssid of a joined device,
        // and HomeWifi is dropped although its MAC is new.
        assertEquals(Arrays.asList("DASHCAM_B"), ssids(activity.filterDevices(Arrays.asList(
                result("DASHCAM_A", joined.bssid), result("HomeWifi", "02:00:00:00:00:02"),
                result("DASHCAM_B", "02:00:00:00:00:03")), Collections.singletonList(joined))));
    }

    /**
     * Builds a scan result with just an SSID and a MAC, the two fields that filterDevices is given
     * here.
     */
    private static SearchResult result(String ssid, String mac) {
        SearchResult result = new SearchResult();
        result.ssid = ssid;
        result.mac = mac;
        return result;
    }

    /**
     * Reduces the results to their SSIDs so that the whole filtered list, order included, can be
     * compared in one assertion.
     */
    private static List<String> ssids(List<SearchResult> results) {
        List<String> ssids = new ArrayList<String>();
        for (SearchResult result : results) {
            ssids.add(result.ssid);
        }
        return ssids;
    }
}
