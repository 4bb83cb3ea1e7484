/*
 * Robolectric tests of the traffic report editor against the cloud stub. setUp writes a small JPEG
 * tagged with a GPS position and puts it in the first two static image slots. Opening the editor
 * waits until the address field is filled. One test fills in the plate and submits, and another
 * chooses a different site and then discards on back. The last starts a report from the main
 * screen's share menu, which takes the two newest album photos.
 */
package com.bririrex.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bririrex.app.Dashcam;
import com.bririrex.app.R;
import com.bririrex.app.Social;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.gps.model.GpsLocation;
import com.bririrex.app.sdk.bz.map.util.MapUtils;
import com.bririrex.app.sdk.bz.storage.model.StoragePaths;
import com.bririrex.app.sdk.bz.usermgr.UserUrls;
import com.bririrex.app.stubs.cloud.CloudServer;
import com.bririrex.app.stubs.dashcam.DashcamServer;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * Native graphics gives real bitmaps, so the JPEG can be encoded here and decoded into the image
 * views.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportEditActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A new server per test; its trafficReports() list is what the submit assertions read.
     */
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = new CloudServer();
        server.start();
        UserUrls.setBaseUrl(server.getBaseUrl());
        // AsyncTask work runs inline on the calling thread; results it posts to the main looper
        // still need idling.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File photo = tmp.newFile("report.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MapUtils.writeExifGps(RuntimeEnvironment.getApplication(), photo.getPath(),
                new GpsLocation("2232.5000", "11403.5000", 0));
        // The image paths are static and outlive an activity, so each test resets them: two photos
        // and an empty third slot.
        ReportEditActivity.firstImagePath = photo.getPath();
        ReportEditActivity.secondImagePath = photo.getPath();
        ReportEditActivity.thirdImagePath = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 250 times at 20 ms, about five seconds, idling the main looper each round so
     * posted results are delivered, then fails if still not done.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Later assertions on the address, site and police text need this wait.
     */
    private ReportEditActivity open() throws InterruptedException {
        ReportEditActivity activity = Robolectric.buildActivity(ReportEditActivity.class).setup().get();
        waitFor(() -> !text(activity, R.id.address).isEmpty());
        return activity;
    }

    @Test
    public void fillsPlaceAndPlateAndSubmits() throws Exception {
        ReportEditActivity activity = open();
        assertNotNull(((BitmapDrawable) activity.secondImage.getDrawable()).getBitmap());
        // The third slot's path is null, so its drawable holds no bitmap.
        assertNull(((BitmapDrawable) activity.thirdImage.getDrawable()).getBitmap());
        assertEquals("深圳市福田区深南大道", text(activity, R.id.address));
        assertEquals("深南大道-彩田路口", text(activity, R.id.report_site_hind_text));
        assertEquals("深圳市公安局交通警察局", text(activity, R.id.report_police_text));

        // The plate prefix popup offers province short names and then city letters; the two picks
        // give 粤B and close it.
        activity.findViewById(R.id.car_number_head).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        GridView provinces = popup.getContentView().findViewById(R.id.short_name_gridview);
        provinces.getAdapter().getView(2, null, provinces).performClick();
        GridView letters = popup.getContentView().findViewById(R.id.city_letter_gridview);
        letters.getAdapter().getView(1, null, letters).performClick();
        assertEquals("粤B", text(activity, R.id.car_number_head));
        assertFalse(popup.isShowing());

        ((EditText) activity.findViewById(R.id.car_number_edit)).setText("12345");
        activity.findViewById(R.id.commit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        JsonNode sent = server.trafficReports().get(0);
        assertEquals("粤B12345", sent.path("plate").asText());
        // areaCode is the city code 340, the value passed as dataCityCode in the next test, plus
        // 4096.
        assertEquals(340 + 4096, sent.path("areaCode").asInt());
        // location is two parts joined by "---", the second being the site text shown above.
        assertEquals("深南大道---深南大道-彩田路口", sent.path("location").asText());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void choosesLocationThenDiscardsAfterConfirm() throws Exception {
        ReportEditActivity activity = open();
        activity.findViewById(R.id.report_traffic_site_ly).performClick();
        // Polled because the chooser is not started at once by the click.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        assertEquals("深圳市福田区深南大道", started.intent.getStringExtra("dataAddrs"));
        // The chooser gets the current address and city code 340 under request code 1.
        assertEquals(340, started.intent.getIntExtra("dataCityCode", 0));

        LocationChooseActivity chooser = Robolectric.buildActivity(LocationChooseActivity.class, started.intent)
                .setup().get();
        ListView addresses = chooser.findViewById(R.id.addr_listview);
        assertEquals(3, addresses.getCount());
        // Row 1 of the three addresses replaces the site text once its result is delivered.
        addresses.performItemClick(null, 1, 1);
        chooser.findViewById(R.id.location_confirm_btn).performClick();
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        assertEquals("深南大道-华强北路口", text(activity, R.id.report_site_hind_text));

        // Back alone does not finish; it opens a dialog whose positive button discards and
        // finishes.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reportFromTheShareMenuSendsTheAlbumsNewestPhotos() throws Exception {
        File photo = new File(ReportEditActivity.firstImagePath);
        File older = new File(StoragePaths.getAlbumDir() + "Dashcam/older.jpg");
        older.getParentFile().mkdirs();
        Files.copy(photo.toPath(), older.toPath());
        File newer = new File(older.getParent(), "newer.jpg");
        Files.copy(photo.toPath(), newer.toPath());
        // older.jpg is set a minute before newer.jpg, so newest first gives newer, then older.
        older.setLastModified(newer.lastModified() - 60000);
        // A third path is set before the share, yet the third slot is expected to be empty below.
        ReportEditActivity.thirdImagePath = photo.getPath();
        // Resuming the monitor lets the album service pick up the two copies.
        SdkManager.getInstance().albumService.resumeMonitor();
        DashcamServer cam = Dashcam.start();
        // A joined camera and a logged-in user with a temporary contact are in place before the
        // share menu is used.
        cam.version = "3.0";
        Dashcam.join(cam);
        Social.loggedIn("reporter", "Reporter").temporaryContact = "8613800138000";

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.main_menu_share);
        GridView grid = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.share_gridview);
        // Share item 3 starts the report editor; Social.next returns that started screen.
        grid.getAdapter().getView(3, null, grid).performClick();
        ReportEditActivity activity = Social.next(main, ReportEditActivity.class);
        waitFor(() -> !text(activity, R.id.address).isEmpty());
        // The first slot now holds the newest album photo, not the one from setUp.
        assertEquals(newer.getPath(), ReportEditActivity.firstImagePath);
        assertNotNull(((BitmapDrawable) activity.secondImage.getDrawable()).getBitmap());
        assertNull(((BitmapDrawable) activity.thirdImage.getDrawable()).getBitmap());
        assertEquals("深圳市福田区深南大道", text(activity, R.id.address));

        ((EditText) activity.findViewById(R.id.car_number_edit)).setText("12345");
        activity.findViewById(R.id.commit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        JsonNode photos = server.trafficReports().get(0).path("story").path("resobjs");
        // Exactly two photos are sent, newest first.
        assertEquals(2, photos.size());
        assertEquals("newer.jpg", photos.get(0).path("name").asText());
        assertEquals("older.jpg", photos.get(1).path("name").asText());
        cam.stop();
    }
}
