/*
 * Shared data for the trace tests: a fixed camera and a short NMEA log with the app's own event
 * lines. Helpers write a log into the camera's GPS folder and restore it through TrackManager. A
 * loop drives the Robolectric main looper until a condition holds. inlineAsyncTasks and waitUntil
 * work as a pair: background work runs at once, but its results arrive only when the looper is
 * idled.
 */
package com.bririrex.app.sdk.bz.paiyouq.trace;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bririrex.app.sdk.bz.device.model.CameraDevice;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.bz.storage.model.StoragePaths;

import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * Test data: a dashcam and a short GPS log (4 fixes a second apart going north, climbing from 50
 * to 62 m, with a speed-up, a photo and a 0-60 km/h run of 6.5 s), and waiting for background
 * work.
 */
public final class TrackFixtures {

    /**
     * Fix times run from 02:00:00 to 02:00:03, and the latitude goes from 2232.5000 to 2232.5180
     * (ddmm.mmmm), 0.018 minutes north or about 33 m. RMC speeds are in knots and peak at 30. GGA
     * altitudes are 50, 55, 53 and 62 m. The ABILITY run lasts 1710468006500 − 1710468000000 =
     * 6500 ms.
     */
    public static final String LOG = String.join("\n",
            "$GPGGA,020000.00,2232.5000,N,11403.0000,E,1,08,0.9,50.0,M,0,M,,*47",
            "$GPRMC,020000.00,A,2232.5000,N,11403.0000,E,10.0,0.0,150324,,,A*6F",
            "$SENSOR,U,1710468001000",
            "$GPGGA,020001.00,2232.5060,N,11403.0000,E,1,08,0.9,55.0,M,0,M,,*47",
            "$GPRMC,020001.00,A,2232.5060,N,11403.0000,E,20.0,0.0,150324,,,A*6F",
            "$GPSEVT,0,IMG_20240315100002.jpg,1710468002000",
            "$ABILITY,U,1710468000000,1710468006500,0,60,52",
            "$GPGGA,020002.00,2232.5120,N,11403.0000,E,1,08,0.9,53.0,M,0,M,,*47",
            "$GPRMC,020002.00,A,2232.5120,N,11403.0000,E,30.0,0.0,150324,,,A*6F",
            "$GPGGA,020003.00,2232.5180,N,11403.0000,E,1,08,0.9,62.0,M,0,M,,*47",
            "$GPRMC,020003.00,A,2232.5180,N,11403.0000,E,20.0,0.0,150324,,,A*6F",
            "$GPSENDTIME");

    /**
     * The 14 digits in the name set the track's createTime, as TrackManagerTest checks.
     */
    public static final String LOG_NAME = "GPS_20240315100000_4.txt";

    private TrackFixtures() {
    }

    public static CameraDevice camera() {
        CameraDevice device = new CameraDevice();
        // Points recorded for this camera carry this bssid as devBssid.
        device.bssid = "00:11:22:33:44:55";
        device.name = "cam";
        return device;
    }

    /** Writes a file into the camera's GPS folder. */
    public static File writeLog(String name, String content) throws Exception {
        // camera() returns the same fixed values on every call, so every write lands in the same
        // folder; missing parent folders are created first.
        File file = new File(StoragePaths.getDevicePath(camera(), 2), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.US_ASCII));
        return file;
    }

    /** AsyncTasks run inline; their results still wait for the main looper. */
    public static void inlineAsyncTasks() {
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    /** The stored fragment of LOG, restored from the camera's folder. */
    public static Resfrag restoredTrack() throws Exception {
        // Returns the first track in the manager's list, so callers rely on LOG's track being that
        // one.
        writeLog(LOG_NAME, LOG);
        TrackManager.getInstance().restoreNativeTrack(camera());
        return TrackManager.getInstance().getTracks().get(0);
    }

    /** Runs the main looper until the condition holds (5 s at most). */
    public static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Each round idles the looper, checks the condition and sleeps 10 ms, for about 5 s in
        // all. Idling first delivers anything posted since the last round, and false means the
        // condition never held.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }
}
