/*
 * Runs as a thread of its own and saves at most 20 entries of view.fragList under key in
 * CacheMgr.objCache, the cache InitDataTask reads from.
 */
package com.bririrex.app.ui.handlerview;

import com.bririrex.app.ui.util.CacheMgr;

/**
 * Keeps the view's stories (the first 20) under a key while the network is away.
 */
class SaveListTask extends Thread {

    final OnRoadCategoryView view;
    final String key;

    SaveListTask(OnRoadCategoryView view, String key) {
        this.view = view;
        this.key = key;
    }

    @Override
    public void run() {
        CacheMgr.objCache.saveList(key, view.fragList, 20);
    }
}
