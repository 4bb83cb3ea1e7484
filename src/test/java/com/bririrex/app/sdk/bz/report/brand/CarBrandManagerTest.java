/*
 * Checks CarBrandManager's archive update against a local CloudServer. The first check downloads
 * and unpacks the brand archive and stores its md5. A later check with the same md5 does not
 * download the archive again. Each test starts its own server, points UserUrls at it and stops it
 * afterwards.
 */
package com.bririrex.app.sdk.bz.report.brand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.report.model.CarSeries;
import com.bririrex.app.sdk.bz.storage.model.StoragePaths;
import com.bririrex.app.sdk.bz.usermgr.UserUrls;
import com.bririrex.app.sdk.prefs.PreferenceUtils;
import com.bririrex.app.stubs.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CarBrandManagerTest {

    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        // Lets the check the app started end before the server comes up.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // A thread with this name may still be running a check the app started; joining it
            // keeps that check from overlapping the change of base URL.
            if (thread.getName().equals("car_brand_update")) {
                thread.join();
            }
        }
        server = new CloudServer();
        server.start();
        UserUrls.setBaseUrl(server.getBaseUrl());
        // AsyncTasks run on the calling thread, so checkUpdate's background work is done before it
        // returns, and only main-looper callbacks remain.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void downloadsArchiveOnlyWhenMd5Differs() {
        CarBrandManager manager = SdkManager.getInstance().carBrandManager;
        CarSeries series = new CarSeries();
        series.carBrand.id = 2;
        // No archive has been unpacked yet, so there is no logo and the path is empty.
        assertEquals("", series.getShowLogoPath());

        manager.checkUpdate();
        // Runs the results posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        String logo = series.getShowLogoPath();
        // Brand id 2 maps to 2.png under the large pictures folder.
        assertTrue(logo, logo.endsWith("/ddpai_car_brand_series/brand_pictures/large/2.png"));
        assertTrue(new File(logo).exists());
        // The stored md5 matches the one the manager holds, which is what the next check compares
        // against.
        assertEquals(manager.md5, PreferenceUtils.get(CarBrandManager.MD5_KEY, ""));

        File archive = new File(StoragePaths.baseDir + "ddpai_car_brand_series.tar.gz");
        // The archive must exist after the first download; deleting it shows whether the second
        // check fetches it again.
        assertTrue(archive.delete());
        manager.checkUpdate();
        shadowOf(Looper.getMainLooper()).idle();
        // The md5 is the same, so nothing is downloaded and the archive stays gone.
        assertFalse(archive.exists());
    }
}
