/*
 * Checks MapUtils against a short NMEA-style log written to a temporary file: points and sensor
 * events are loaded, event lines cut short are skipped, and events before the first GGA are kept.
 * It also checks record parsing with state, distance, EXIF GPS round-trips and coordinate and time
 * formatting. Expected values come from ddmm.mmmm to degree conversion, for example 2232.5000
 * giving 22 + 32.5 / 60 = 22.541667.
 */
package com.bririrex.app.sdk.bz.map.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.bririrex.app.sdk.bz.gps.model.GpsLocation;
import com.bririrex.app.sdk.bz.gps.model.GpsPoint;
import com.bririrex.app.sdk.bz.gps.model.GpsPointPair;
import com.bririrex.app.sdk.bz.map.model.AddressRequest;
import com.bririrex.app.sdk.bz.paiyouq.model.TrackPointData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Fixes at 020000 and 020002, each a GGA plus an RMC, with a SENSOR line between them. They
     * are followed by a void (V) RMC, $GPSENDTIME and one more valid RMC at 020009.
     */
    private static final String LOG = String.join("\n",
            "$GPGGA,020000.00,2232.5000,N,11403.0000,E,1,08,0.9,50.0,M,0,M,,*47",
            "$GPRMC,020000.00,A,2232.5000,N,11403.0000,E,10.0,90.0,150324,,,A*6F",
            "$SENSOR,D,1710468001000",
            "$GPGGA,020002.00,2232.6000,N,11403.1000,E,1,08,0.9,55.5,M,0,M,,*47",
            "$GPRMC,020002.00,A,2232.6000,N,11403.1000,E,20.0,90.0,150324,,,A*6F",
            "$GPRMC,020003.00,V,,,,,,,150324,,,N*6F",
            "$GPSENDTIME",
            "$GPRMC,020009.00,A,2233.0000,N,11403.0000,E,20.0,90.0,150324,,,A*6F");

    @Test
    public void loadsFixesAndEventsFromGpsLog() throws Exception {
        File f = tmp.newFile("GPS_20240315100000_3.txt");
        Files.write(f.toPath(), LOG.getBytes(StandardCharsets.US_ASCII));

        List<GpsPoint> points = MapUtils.loadTrackPoints(null, f);
        // Only the two GGA+RMC fixes become points: neither the void RMC nor the RMC after
        // $GPSENDTIME yields one.
        assertEquals(2, points.size());
        GpsPoint a = points.get(0);
        GpsPoint b = points.get(1);
        // The RMC time and date fields of the first fix give this epoch millisecond value.
        assertEquals(1710468000000L, a.time);
        assertEquals(22.541667, a.getLatitude(), 1e-6);
        assertEquals(50.0, a.altitude, 0);
        // A fix with no sensor lines before it gets a null list, not an empty one.
        assertNull(a.trackDataList);
        // The $SENSOR,D line between the fixes attaches to the following fix, b.
        TrackPointData brake = b.trackDataList.get(0);
        assertEquals(TrackPointData.TYPE_BRAKES, brake.type);
        assertEquals(114.051667, brake.longitude, 1e-6);
        // b's 20.0 knots times 1852 equals 37040.
        assertEquals(37040, brake.speed);
        // The elevation comes from b's GGA altitude, 55.5.
        assertEquals(55.5, brake.elevation, 0);
        // b is 0.1' north (about 185 m) and 0.1' east (about 171 m at this latitude) of a, so the
        // straight-line distance is about 252 m.
        assertEquals(252.3, MapUtils.distanceMeters(a, b), 0.5);

        GpsPointPair pair = new GpsPointPair();
        List<AddressRequest> records = MapUtils.parseGpsRecordsWithState(f, pair);
        // Unlike loadTrackPoints, this parse returns a third record, for the RMC after
        // $GPSENDTIME.
        assertEquals(3, records.size());
        // 2233.0000 gives 22 + 33 / 60 = 22.55.
        assertEquals(22.55, records.get(2).latitude, 1e-9);
        // The last valid RMC, at 020009, is 7 s after b's 020002.
        assertEquals(b.time + 7000, pair.last.time);
    }

    private List<GpsPoint> load(String log) throws Exception {
        File f = tmp.newFile();
        Files.write(f.toPath(), log.getBytes(StandardCharsets.US_ASCII));
        return MapUtils.loadTrackPoints(null, f);
    }

    @Test
    public void skipsEventLinesCutShort() throws Exception {
        // A time-less SENSOR line, a short GPSEVT line and an ABILITY line are inserted after the
        // void RMC.
        List<GpsPoint> points = load(LOG.replace("$GPSENDTIME",
                "$GPSEVT,0\n$SENSOR,U\n$ABILITY,U,1710468000000\n$GPSENDTIME"));
        assertEquals(2, points.size());
        // None of the inserted lines adds an event to b, which keeps only the brake.
        assertEquals(1, points.get(1).trackDataList.size());
    }

    @Test
    public void keepsTheEventsOfFixesBeforeTheFirstGga() throws Exception {
        // A $SENSOR,U line and an RMC come before any GGA.
        List<GpsPoint> points = load("$SENSOR,U,1710467999000\n"
                + "$GPRMC,015959.00,A,2232.4900,N,11403.0000,E,10.0,90.0,150324,,,A*6F\n" + LOG);
        assertEquals(2, points.size());
        // The early RMC makes no point of its own, but its event still reaches the first point. U
        // maps to TYPE_ACCELERATION, just as D maps to TYPE_BRAKES.
        assertEquals(TrackPointData.TYPE_ACCELERATION, points.get(0).trackDataList.get(0).type);
    }

    @Test
    public void writesAndReadsPhotoGpsAndFormatsPositionsAndTimes() throws Exception {
        File photo = tmp.newFile("photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 8x8 JPEG is needed so there is a file whose EXIF can be written.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MapUtils.writeExifGps(RuntimeEnvironment.getApplication(), photo.getPath(),
                new GpsLocation("2232.5000", "-11403.0000", 1710468000000L));
        GpsLocation read = MapUtils.readExifGps(photo.getPath());
        // Values come back with trailing zeros dropped and the minus sign kept.
        assertEquals("2232.5", read.latitude);
        assertEquals("-11403.0", read.longitude);
        assertEquals(1710468000000L, read.time);

        // Three decimals, truncated rather than rounded (22.541667 gives 22.541). A negative
        // longitude is shown with W and no sign.
        assertEquals("N22.541\u00b0,W114.050\u00b0", MapUtils.formatCoordinates(22.541667, -114.05));
        // With the flags as given, formatTime and parseTime convert this instant to the 14-digit
        // form and back.
        assertEquals("20240315020000", MapUtils.formatTime(1710468000000L, true));
        assertEquals(1710468000000L, MapUtils.parseTime("20240315020000", false));
    }
}
