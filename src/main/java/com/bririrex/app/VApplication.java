/*
 * Starts the app by keeping itself in a static field for getInstance and making a Handler on the
 * main looper, so other code can post work to the UI thread. It then builds and starts the SDK
 * services. On termination it pauses the album monitor before the platform's own teardown.
 */
package com.bririrex.app;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.bririrex.app.sdk.SdkManager;

/**
 * The application: keeps the UI handler and creates and starts the SDK services.
 */
public class VApplication extends Application {

    private static VApplication instance;

    public Handler uiHandler;

    public static VApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set before SdkManager starts, so getInstance already returns this object while
        // the services start.
        instance = this;
        uiHandler = new Handler(Looper.getMainLooper());
        SdkManager.init(this).start();
    }

    /** The app ends: the album's file monitor stops, so no scan of it outlives the app. */
    @Override
    public void onTerminate() {
        SdkManager.getInstance().albumService.fileMonitor.pause();
        super.onTerminate();
    }
}
