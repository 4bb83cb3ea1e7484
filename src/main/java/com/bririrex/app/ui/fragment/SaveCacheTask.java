/*
 * Saves the list it was built with under the given key in the object cache, on a thread of its
 * own.
 */
package com.bririrex.app.ui.fragment;

import com.bririrex.app.ui.util.CacheMgr;

import java.io.Serializable;
import java.util.List;

/**
 * Keeps the plaza (banner first, then the sections) for the next start.
 */
class SaveCacheTask extends Thread {

    final String key;
    /**
     * The list is held as given, with no copy, so changes made to it before the thread runs are
     * saved too.
     */
    final List<Serializable> list;

    SaveCacheTask(OnRoadFramgent fragment, String key, List<Serializable> list) {
        this.key = key;
        this.list = list;
    }

    @Override
    public void run() {
        CacheMgr.objCache.save(key, list);
    }
}
