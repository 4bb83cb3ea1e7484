/*
 * Builds every SDK service once and holds each in a public field, so other code reaches a service
 * through SdkManager.getInstance(). init creates the manager on the application context, and the
 * constructor makes most services in a fixed order, handing earlier ones to later ones. start then
 * sets the debug switch, creates the account, push and fragment services, and starts the services
 * in turn. init must run before getInstance is used, and start must run after init.
 */
package com.bririrex.app.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

import com.bririrex.app.sdk.bz.album.service.AlbumService;
import com.bririrex.app.sdk.bz.device.service.DeviceManager;
import com.bririrex.app.sdk.bz.feedback.service.FeedbackManager;
import com.bririrex.app.sdk.bz.location.LocationManager;
import com.bririrex.app.sdk.bz.media.MediaService;
import com.bririrex.app.sdk.bz.message.MessageService;
import com.bririrex.app.sdk.bz.net.NetManager;
import com.bririrex.app.sdk.bz.paiyouq.service.ResfragService;
import com.bririrex.app.sdk.bz.paiyouq.trace.TrackManager;
import com.bririrex.app.sdk.bz.phone.DeviceInfo;
import com.bririrex.app.sdk.bz.phone.PhoneService;
import com.bririrex.app.sdk.bz.phone.NetworkState;
import com.bririrex.app.sdk.bz.push.binding.PushService;
import com.bririrex.app.sdk.bz.config.model.DeviceConfigHolder;
import com.bririrex.app.sdk.bz.feature.service.FeatureManager;
import com.bririrex.app.sdk.bz.report.brand.CarBrandManager;
import com.bririrex.app.sdk.bz.report.service.ReportService;
import com.bririrex.app.sdk.bz.storage.model.StoragePaths;
import com.bririrex.app.sdk.bz.sync.SyncService;
import com.bririrex.app.sdk.bz.updatemgr.service.VersionManager;
import com.bririrex.app.sdk.bz.usermgr.service.AccountService;
import com.bririrex.app.sdk.bz.storage.service.StorageService;
import com.bririrex.app.sdk.bz.thumb.manager.ThumbManager;
import com.bririrex.app.sdk.bz.track.service.TrackService;
import com.bririrex.app.sdk.bz.wifi.service.ScanService;
import com.bririrex.app.sdk.prefs.PreferenceUtils;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Creates the SDK services and keeps one field per service.
 */
public class SdkManager {

    /**
     * Each init call replaces this; it is null until the first call.
     */
    private static SdkManager instance;

    public final Context context;

    public final CarBrandManager carBrandManager;

    public final TrackManager trackManager;

    /**
     * A cached pool: it creates threads as needed and reuses idle ones, with no upper bound.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();

    public final AppStats appStats;

    public final String appVersion;

    public final DeviceInfo deviceInfo;

    public final NetworkState networkState;

    public final FeedbackManager feedbackMgr = new FeedbackManager();

    public final LocationManager locationManager = new LocationManager();

    public final SyncService syncService = new SyncService();

    /**
     * These three are not final because they are only made in start, so they are null between init
     * and start.
     */
    public AccountService accountService;

    public PushService pushService;

    public ResfragService resfragService;

    public final VersionManager versionManager;

    public final ReportService reportService;

    public final DeviceManager deviceManager;

    public final ScanService scanService;

    public final FeatureManager featureManager;

    public final StorageService storageService;

    public final DeviceConfigHolder configHolder;

    public final NetManager netManager;

    public final MediaService mediaService;

    public final PhoneService phoneService;

    public final MessageService msgService;

    public final TrackService trackService;

    public final ThumbManager thumbManager;

    public final AlbumService albumService;

    private SdkManager(Context context) {
        this.context = context;
        File dir = context.getExternalFilesDir(null);
        // The base directory is set before any service is built, because AlbumService, built last,
        // takes its album folder from StoragePaths in its constructor. When getExternalFilesDir
        // gives null, the internal files directory is used instead. The trailing separator lets
        // file names be appended directly.
        StoragePaths.baseDir = (dir != null ? dir : context.getFilesDir()).getAbsolutePath() + File.separator;
        carBrandManager = new CarBrandManager();
        trackManager = new TrackManager(this.context);
        appStats = new AppStats(context);
        appVersion = versionName(context);
        deviceInfo = new DeviceInfo(context);
        // This is the same object that deviceInfo holds, not a second one.
        networkState = deviceInfo.network;
        reportService = new ReportService(this.context);
        versionManager = new VersionManager(context);
        deviceManager = new DeviceManager(context);
        // Order matters here: deviceManager is built before the scan, storage and net services
        // that receive it, and featureManager is built before storageService.
        scanService = new ScanService(context, deviceManager);
        featureManager = new FeatureManager(context);
        storageService = new StorageService(context, deviceManager, featureManager);
        configHolder = new DeviceConfigHolder(context);
        netManager = new NetManager(deviceManager);
        mediaService = new MediaService(context);
        phoneService = new PhoneService(context);
        msgService = new MessageService(context);
        trackService = new TrackService(context);
        thumbManager = new ThumbManager(context);
        albumService = new AlbumService(context, trackManager);
    }

    public static synchronized SdkManager init(Context context) {
        // Only the application context is kept, so no activity is held. A second init builds a
        // fresh manager with all new services and replaces the first.
        instance = new SdkManager(context.getApplicationContext());
        return instance;
    }

    /**
     * This method is not synchronized and returns null before init has run.
     */
    public static SdkManager getInstance() {
        return instance;
    }

    /** Creates the account and push services (they reach the others through getInstance) and starts them. */
    public void start() {
        // debugMode is set from the preferences before any service below starts; it is false when
        // nothing is stored.
        SdkConfig.debugMode = (Boolean) PreferenceUtils.get("app_debug_mode_tagboolean", false);
        accountService = new AccountService(context);
        pushService = new PushService(context);
        pushService.initSdk(context);
        resfragService = new ResfragService(context);
        // Services start in this order: fragments, account, push, car brands, devices, tracks, and
        // the album last, so the album's first scan runs after the track manager has started.
        resfragService.start();
        accountService.start();
        pushService.start();
        carBrandManager.start();
        deviceManager.start();
        trackManager.start();
        albumService.start();
    }

    /**
     * This returns null when the package manager does not find this package, so appVersion may be
     * null.
     */
    private static String versionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
