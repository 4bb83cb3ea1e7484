package com.bririrex.app.sdk;

import android.content.Context;

/**
 * Creates the SDK services and keeps one field per service.
 */
public class SdkManager {

    private static SdkManager instance;

    public final Context context;

    private SdkManager(Context context) {
        this.context = context;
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
