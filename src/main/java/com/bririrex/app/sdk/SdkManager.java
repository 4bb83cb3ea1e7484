package com.bririrex.app.sdk;

import android.content.Context;

import com.bririrex.app.sdk.bz.paiyouq.trace.TrackManager;
import com.bririrex.app.sdk.bz.report.brand.CarBrandManager;
import com.bririrex.app.sdk.bz.storage.model.StoragePaths;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Creates the SDK services and keeps one field per service.
 */
public class SdkManager {

    private static SdkManager instance;

    public final Context context;

    public final CarBrandManager carBrandManager;

    public final TrackManager trackManager;

    public final ExecutorService executor = Executors.newCachedThreadPool();

    private SdkManager(Context context) {
        this.context = context;
        File dir = context.getExternalFilesDir(null);
        StoragePaths.baseDir = (dir != null ? dir : context.getFilesDir()).getAbsolutePath() + File.separator;
        carBrandManager = new CarBrandManager();
        trackManager = new TrackManager(this.context);
    }

    public static synchronized SdkManager init(Context context) {
        instance = new SdkManager(context.getApplicationContext());
        return instance;
    }

    public static SdkManager getInstance() {
        return instance;
    }

    public void start() {
    }
}
