/*
 * Keeps one ThumbLoader per camera uuid and serves as the event bus those loaders post their
 * progress to.
 */
package com.bririrex.app.sdk.bz.thumb.manager;

import android.content.Context;

import com.bririrex.app.sdk.bz.device.model.CameraDevice;
import com.bririrex.app.sdk.bz.thumb.api.ThumbLoader;
import com.bririrex.app.sdk.core.BaseService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One thumbnail loader per camera; the loaders tell their progress on this bus (265478).
 */
public class ThumbManager extends BaseService {

    private final Map<String, ThumbLoader> loaders = new ConcurrentHashMap<String, ThumbLoader>();

    public ThumbManager(Context context) {
        super(context);
    }

    /**
     * Reuses the loader of a known uuid, so its loaded list and listeners carry over; a new loader
     * keeps the device given on its first call.
     */
    public ThumbLoader getThumbLoader(CameraDevice device) {
        ThumbLoader loader = loaders.get(device.uuid);
        if (loader == null) {
            loader = new ThumbLoader(device, this);
            loaders.put(device.uuid, loader);
        }
        return loader;
    }
}
