/*
 * Writes a copy of the fragment's section list to the object cache under the given key, on a
 * thread of its own.
 */
package com.bririrex.app.ui.fragment;

import com.bririrex.app.sdk.bz.paiyouq.model.ResfragCategory;
import com.bririrex.app.ui.util.CacheMgr;

import java.util.ArrayList;

/**
 * Keeps the plaza's sections when the network goes, so they can be shown while it is away.
 */
class PutCategoryCacheTask extends Thread {

    final OnRoadFramgent fragment;
    final String key;

    PutCategoryCacheTask(OnRoadFramgent fragment, String key) {
        this.fragment = fragment;
        this.key = key;
    }

    @Override
    public void run() {
        // The copy is taken when the thread runs, not when it was created, so it holds the
        // sections as they are at that moment.
        CacheMgr.objCache.save(key, new ArrayList<ResfragCategory>(fragment.categories));
    }
}
