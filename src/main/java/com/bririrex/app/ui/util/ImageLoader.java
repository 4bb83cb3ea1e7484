/*
 * Holds one shared LruCache of up to 40 bitmaps, keyed by address. preload strips an optional size
 * prefix from each key, skips addresses already cached and decodes the rest on the SDK executor.
 * get reads the cache without fetching, so it returns null until that image's preload has
 * finished.
 */
package com.bririrex.app.ui.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.utils.IoUtils;
import com.bririrex.app.sdk.utils.Logger;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * Fetches images ahead of the lists that show them and keeps the recent ones in memory, by
 * address; network image views look here first.
 */
public final class ImageLoader {

    public static final ImageLoader instance = new ImageLoader();

    /** How many images are kept. */
    static final int CACHE_SIZE = 40;

    /**
     * LruCache's default sizeOf counts each entry as 1, so the limit is 40 bitmaps whatever their
     * pixel size.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(CACHE_SIZE);

    private ImageLoader() {
    }

    public Bitmap get(String url) {
        return cache.get(url);
    }

    /**
     * Fetches the images in the background. A key may carry a size prefix ("#W0#H0" then the
     * address); the address is what is fetched and kept.
     */
    public void preload(List<String> keys) {
        for (final String key : keys) {
            // Example: "#W120#H80" followed by an address leaves just the address; a key without
            // the prefix is used as it is.
            final String url = key.replaceFirst("^#W\\d+#H\\d+", "");
            // Addresses already in the cache are not fetched again.
            if (cache.get(url) != null) {
                continue;
            }
            SdkManager.getInstance().executor.execute(new Runnable() {
                @Override
                public void run() {
                    InputStream in = null;
                    try {
                        in = new URL(url).openStream();
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        // decodeStream gives null for data that is not an image. Nothing is cached
                        // then, so a later preload tries again.
                        if (bitmap != null) {
                            cache.put(url, bitmap);
                        }
                    } catch (Exception e) {
                        // Any failure (bad address, network error, decode error) is only logged.
                        Logger.e("ImageLoader", e);
                    } finally {
                        IoUtils.closeQuietly(in);
                    }
                }
            });
        }
    }
}
