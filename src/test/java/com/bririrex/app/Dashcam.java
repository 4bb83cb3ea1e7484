/*
 * Test helpers that start a local DashcamServer, point the app's command URL at it and list its
 * network in Robolectric's Wi-Fi scan results. After that, join() connects through the app's scan
 * service as a user would, and intent() builds the extras the device screens read.
 * CommandSender.BASE_URL is static, so every later command in the same process goes to the last
 * server started.
 */
package com.bririrex.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.device.model.CameraDevice;
import com.bririrex.app.sdk.bz.wifi.model.SearchResult;
import com.bririrex.app.sdk.command.CommandSender;
import com.bririrex.app.stubs.dashcam.DashcamServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;

import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * For tests and the start: the dashcam stand-in on a free loopback port, the app pointed at it
 * and its network in the phone's Wi-Fi scan.
 */
public final class Dashcam {

    private Dashcam() {
    }

    public static DashcamServer start() throws Exception {
        DashcamServer cam = new DashcamServer().start();
        // This must run before any command is sent, or commands would go to the previous URL.
        CommandSender.BASE_URL = cam.getBaseUrl();
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Arguments: the server's SSID and BSSID, WPA2 capabilities, signal level -50 and
        // frequency 2437.
        shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance(cam.ssid, cam.bssid, "[WPA2-PSK]", -50, 2437)));
        return cam;
    }

    /** Joins the stand-in as the search page does; returns the joined device. */
    public static CameraDevice join(DashcamServer cam) {
        SearchResult result = new SearchResult();
        result.ssid = cam.ssid;
        result.mac = cam.bssid;
        // Uses the server's own password, so the connect should succeed. The return is whatever
        // device manager holds as current afterwards.
        SdkManager.getInstance().scanService.connect(result, cam.password);
        return SdkManager.getInstance().deviceManager.getCurrentDevice();
    }

    public static Intent intent(Class<?> screen, CameraDevice device) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("extra_uuid", device.uuid).putExtra("extra_bssid", device.bssid);
    }

    /** Runs the UI thread's queue until done holds; fails after 5 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of at most a 10 ms sleep each give the roughly 5 s limit, plus the time spent
        // idling.
        for (int i = 0; i < 500; i++) {
            // Idling the paused main looper runs UI work posted by background threads.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            // The sleep gives background threads time to progress between idles.
            Thread.sleep(10);
        }
        // One last check lets a condition that became true after the final sleep still pass.
        assertTrue("timed out", done.getAsBoolean());
    }
}
