/*
 * Receives each batch of thumbnails for VideoCropActivity.
 */
package com.bririrex.app.ui.activity;

import com.bririrex.app.sdk.bz.thumb.api.ThumbItem;

/**
 * Thumbnails loaded: the row and the seek bar show them. On a fresh load the row goes to the
 * thumbnail of the screen's initial time (the last one when none was given).
 */
class ThumbsUpdateRunnable implements Runnable {

    final VideoCropActivity activity;

    final ThumbItem[] items;

    ThumbsUpdateRunnable(VideoCropActivity activity, ThumbItem[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void run() {
        activity.coverAdapter.setItems(items);
        // The cover row always gets the new items, but the seek bar and selection are set only for
        // the first non-empty batch after needRefresh is set.
        if (items.length == 0 || !activity.needRefresh) {
            return;
        }
        activity.needRefresh = false;
        activity.seekBar.setThumbs(items);
        // Ends on the last thumbnail whose time is at or before initialTime, e.g. times 0, 10, 20
        // and initialTime 15 give index 1; if every time is later, the last index is kept.
        int position = items.length - 1;
        for (int i = 0; i < items.length; i++) {
            if (items[i].time <= activity.initialTime) {
                position = i;
            }
        }
        activity.coverFlow.setSelection(position);
        activity.seekBar.setCurrentTime(items[position].time);
    }
}
