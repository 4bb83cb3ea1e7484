/*
 * Receives a camera's full thumbnail list once its load ends, on the loading thread.
 */
package com.bririrex.app.sdk.bz.thumb.api;

import java.util.List;

/**
 * Told when a camera's thumbnails are loaded (on the loading thread).
 */
public interface ThumbListener {

    void onThumbsLoaded(List<ThumbItem> list);
}
