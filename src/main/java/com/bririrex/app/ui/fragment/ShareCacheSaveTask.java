/*
 * Saves the fragment's share list under the key in the object cache on a thread of its own,
 * passing KEPT as the limit.
 */
package com.bririrex.app.ui.fragment;

import com.bririrex.app.ui.util.CacheMgr;

/**
 * Keeps the owner's first shares for the next visit.
 */
class ShareCacheSaveTask extends Thread {

    /** Shares kept. */
    static final int KEPT = 20;

    final ShareFragment fragment;
    final String key;

    ShareCacheSaveTask(ShareFragment fragment, String key) {
        this.fragment = fragment;
        this.key = key;
    }

    @Override
    public void run() {
        // The list is read when the thread runs, so it holds whatever the fragment lists at that
        // moment.
        CacheMgr.objCache.saveList(key, fragment.resfrags, KEPT);
    }
}
