package com.bririrex.app.sdk;

import android.content.Context;

import com.bririrex.app.sdk.bz.config.model.DeviceConfigHolder;
import com.bririrex.app.sdk.bz.device.service.DeviceManager;
import com.bririrex.app.sdk.bz.feature.service.FeatureManager;
import com.bririrex.app.sdk.bz.report.brand.CarBrandManager;
import com.bririrex.app.sdk.bz.storage.model.StoragePaths;
import com.bririrex.app.sdk.bz.storage.service.StorageService;
import com.bririrex.app.sdk.bz.wifi.service.ScanService;

import java.io.File;

/**
 * Creates the SDK services and keeps one field per service.
 */
public class SdkManager {

    private static SdkManager instance;

    public final Context context;

    public final CarBrandManager carBrandManager;

    public final DeviceManager deviceManager;

    public final ScanService scanService;

    public final FeatureManager featureManager;

    public final StorageService storageService;

    public final DeviceConfigHolder configHolder;

    private SdkManager(Context context) {
        this.context = context;
        File dir = context.getExternalFilesDir(null);
        StoragePaths.baseDir = (dir != null ? dir : context.getFilesDir()).getAbsolutePath() + File.separator;
        carBrandManager = new CarBrandManager();
        deviceManager = new DeviceManager(context);
        scanService = new ScanService(context, deviceManager);
        featureManager = new FeatureManager(context);
        storageService = new StorageService(context, deviceManager, featureManager);
        configHolder = new DeviceConfigHolder(context);
    }

    public static synchronized SdkManager init(Context context) {
        instance = new SdkManager(context.getApplicationContext());
        return instance;
    }

    public static SdkManager getInstance() {
        return instance;
    }

    public void start() {
        deviceManager.start();
    }
}
