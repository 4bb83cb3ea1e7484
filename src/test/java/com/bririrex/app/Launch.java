/*
 * Runs one activity against a local cloud server and a DashcamServer, then saves a 480x800 picture
 * of its window and prints its visible texts. The cloud URL is set in @BeforeClass, the activity
 * is built with Robolectric and given half a second of main-looper work, and the decor view is
 * measured, laid out and drawn into a bitmap by hand.
 */
package com.bririrex.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bririrex.app.sdk.bz.usermgr.UserUrls;
import com.bririrex.app.stubs.cloud.CloudServer;
import com.bririrex.app.stubs.dashcam.DashcamServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (not a test): mvn -q test -Dtest=Launch -Dscreen=MainActivity starts the cloud server
 * replacement and the dashcam stand-in, launches the named activity, draws its window to
 * target/screens/NAME.png and prints the texts on screen. Except for the search page, the app has
 * joined the dashcam and the screen gets its extra_uuid and extra_bssid.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    /** Runs before the application (and its services) starts. */
    @BeforeClass
    public static void startCloud() throws Exception {
        // The cloud server is started once for the class, and UserUrls is pointed at it before the
        // test builds any activity.
        CloudServer cloud = new CloudServer();
        cloud.start();
        UserUrls.setBaseUrl(cloud.getBaseUrl());
    }

    @Test
    public void start() throws Exception {
        String name = System.getProperty("screen", "MainActivity");
        // A name with a dot is taken as fully qualified; others are looked up in
        // com.bririrex.app.ui.activity. asSubclass throws ClassCastException for a class that
        // isn't an Activity.
        Class<? extends Activity> cls = Class.forName(name.contains(".") ? name
                : "com.bririrex.app.ui.activity." + name).asSubclass(Activity.class);
        DashcamServer cam = Dashcam.start();
        // The search screen gets a plain intent and no joined device. Every other screen is opened
        // on the joined device's uuid and bssid.
        Intent intent = name.endsWith("DeviceSearchActivity")
                ? new Intent(RuntimeEnvironment.getApplication(), cls) : Dashcam.intent(cls, Dashcam.join(cam));
        // setup() drives the activity through create, start and resume until it is visible.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // This is a fixed wait rather than a condition: the main looper is idled until 500 ms of
        // wall time have passed, so replies from the servers can reach the screen.
        long end = System.currentTimeMillis() + 500;
        Dashcam.waitFor(() -> System.currentTimeMillis() > end);
        View root = activity.getWindow().getDecorView();
        // The window is given exactly 480x800, the bitmap's size, so the drawing fills the image.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The file is named after the activity's simple name. PNG is lossless, so the quality of
        // 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(new File(dir, cls.getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        printTexts(root);
    }

    private static void printTexts(View view) {
        // Skips INVISIBLE and GONE views together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Texts are printed parent before children, in child order. Buttons and other TextView
        // subclasses are included, and empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
