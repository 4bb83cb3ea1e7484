/*
 * Exercises TraceDetailActivity under Robolectric with tracks built by TrackFixtures. open()
 * launches the screen with a Resfrag extra, waits until its trackPoints are loaded and then keeps
 * the BaiduMap it draws on, and markers() reads that map's overlays back. The tests check the
 * route polyline, the markers with their popup dialogs, the statistics pages, auto-play of the car
 * marker and re-centring, and the same route drawn on a GoogleMap when SdkConfig.useGoogleMap is
 * set. setUp calls TrackFixtures.inlineAsyncTasks before any activity is built.
 */
package com.bririrex.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.google.android.gms.maps.GoogleMap;
import com.bririrex.app.R;
import com.bririrex.app.sdk.SdkConfig;
import com.bririrex.app.sdk.bz.gps.model.GpsPoint;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.bz.paiyouq.trace.TrackFixtures;
import com.bririrex.app.sdk.bz.paiyouq.trace.TrackManager;
import com.bririrex.app.ui.widget.TrackPlayIndicatorView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TraceDetailActivityTest {

    private Resfrag resfrag;
    private TraceDetailActivity activity;
    private BaiduMap map;

    @Before
    public void setUp() {
        TrackFixtures.inlineAsyncTasks();
    }

    /**
     * Stores the track, starts the activity with it under "extra_resfrag" and blocks until
     * trackPoints is non-empty, so the map and views are only read after the track has loaded. The
     * map is fetched last because it comes from the activity's mapView.
     */
    private void open(Resfrag resfrag) throws Exception {
        this.resfrag = resfrag;
        activity = Robolectric.buildActivity(TraceDetailActivity.class,
                new Intent().putExtra("extra_resfrag", (Parcelable) resfrag)).setup().get();
        TrackFixtures.waitUntil(() -> !activity.trackPoints.isEmpty());
        map = ((MapView) activity.mapView).getMap();
    }

    /**
     * Keeps only the Marker overlays, in the map's overlay order. Polylines and other overlays are
     * skipped, so index 0 is the first marker added, which is the car in these tests.
     */
    private List<Marker> markers() {
        List<Marker> markers = new ArrayList<Marker>();
        for (Overlay overlay : map.overlays) {
            if (overlay instanceof Marker) {
                markers.add((Marker) overlay);
            }
        }
        return markers;
    }

    /**
     * Reads a TextView from the most recently shown dialog, which is the popup opened by the last
     * marker click.
     */
    private String popupText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void showsRouteMarkersPopupsAndPages() throws Exception {
        Resfrag restored = TrackFixtures.restoredTrack();
        // The JPEG is written at the first resource's localPath before opening, so the photo is
        // present on the phone and gets a marker. The parent folder is created first because
        // FileOutputStream does not create missing directories.
        File photo = new File(restored.resobjs.get(0).localPath);
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        open(restored);
        // Overlay 1 is the route polyline, with one point per loaded track point.
        assertEquals(4, ((Polyline) map.overlays.get(1)).getPoints().size());
        // car, start, end, then the speed-up, photo and 0-60 run
        List<Marker> markers = markers();
        assertEquals(6, markers.size());
        // The car marker starts hidden and only shows during auto-play.
        assertFalse(markers.get(0).isVisible());

        // Marker 5 is the 0-60 run, whose popup shows its title and duration. Clicking marker 4
        // then replaces the popup with the photo's.
        map.markerClickListener.onMarkerClick(markers.get(5));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Speed-up 0-60km/h", popupText(R.id.point_title));
        assertEquals("6.5s", popupText(R.id.duration));
        map.markerClickListener.onMarkerClick(markers.get(4));
        assertEquals("1. photo", popupText(R.id.pl_image_text));

        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        // Four statistics pages. Page 2 is the property page, whose 0-60 time of 6.5 matches the
        // popup's "6.5s".
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("55.6", ((TextView) activity.speedView.findViewById(R.id.max_speed)).getText().toString());
        assertEquals("14.0", ((TextView) activity.elevationView.findViewById(R.id.tv_total_elevation)).getText().toString());
        pager.setCurrentItem(2);
        assertEquals("6.5", ((TextView) activity.propertyView.findViewById(R.id.acceleration_second_value)).getText().toString());
    }

    @Test
    public void autoPlayMovesTheCarAlongTheRouteAndRecentres() throws Exception {
        StringBuilder log = new StringBuilder();
        // Builds 120 RMC sentences one second apart starting at 02:00:00. i / 60 and i % 60 give
        // the minutes and seconds, so i = 75 gives 020115.00. Latitude grows by 0.005 minutes per
        // line while longitude stays fixed, so the route runs straight north and the car's
        // latitude rises as playback advances.
        for (int i = 0; i < 120; i++) {
            String time = String.format("02%02d%02d.00", i / 60, i % 60);
            log.append(String.format("$GPRMC,%s,A,%.4f,N,11403.0000,E,20.0,0.0,150324,,,A*6F%n", time, 2232.5 + i * 0.005));
        }
        TrackFixtures.writeLog(TrackFixtures.LOG_NAME, log.toString());
        // Restores the track from the log just written for the fixture camera; it becomes track 0.
        TrackManager.getInstance().restoreNativeTrack(TrackFixtures.camera());
        open(TrackManager.getInstance().getTracks().get(0));
        Marker car = markers().get(0);

        activity.findViewById(R.id.auto_play_button).performClick();
        // The first click starts playback. The wait passes once the car is visible and north of
        // the eleventh track point, which shows it moves along the route. The second click stops
        // playback.
        assertTrue(TrackFixtures.waitUntil(() -> car.isVisible()
                && car.getPosition().latitude > activity.trackPoints.get(10).toBaiduLatLng().latitude));
        activity.findViewById(R.id.auto_play_button).performClick();
        assertFalse(activity.autoPlaying);

        // Zooming out to 5 first makes re-centring observable: the button must move the target to
        // the centre of the track's bounds and zoom back in above 5.
        map.setMapStatus(MapStatusUpdateFactory.zoomTo(5));
        activity.findViewById(R.id.locate_at_center).performClick();
        LatLng center = activity.track.bounds.center().toBaiduLatLng();
        assertEquals(center.latitude, map.getMapStatus().target.latitude, 1e-9);
        assertTrue(map.getMapStatus().zoom > 5);
    }

    @Test
    public void theIndicatorTakesATrackWithoutPoints() {
        // An empty point list with value 0 must not throw; the test passes if setValue returns.
        new TrackPlayIndicatorView(RuntimeEnvironment.getApplication()).setValue(new ArrayList<GpsPoint>(), 0);
    }

    @Test
    public void overseasBuildsDrawTheRouteOnGoogleMaps() throws Exception {
        // SdkConfig.useGoogleMap is static, so finally resets it even when an assertion fails,
        // keeping later tests on the Baidu map.
        SdkConfig.useGoogleMap = true;
        try {
            Resfrag restored = TrackFixtures.restoredTrack();
            activity = Robolectric.buildActivity(TraceDetailActivity.class,
                    new Intent().putExtra("extra_resfrag", (Parcelable) restored)).setup().get();
            TrackFixtures.waitUntil(() -> !activity.trackPoints.isEmpty());
            // The one-element array lets the lambda hand out the map. It is read right after
            // getMapAsync, so the callback is expected to have run by then.
            GoogleMap[] maps = new GoogleMap[1];
            ((com.google.android.gms.maps.MapView) activity.mapView).getMapAsync(m -> maps[0] = m);
            GoogleMap google = maps[0];
            assertEquals(4, google.polylines.get(0).getPoints().size());
            // car, start, end, speed-up, 0-60 run (the photo is not on the phone)
            assertEquals(5, google.markers.size());
        } finally {
            SdkConfig.useGoogleMap = false;
        }
    }
}
