/*
 * Holds the pending update entries in a shared list that nothing shown here fills.
 */
package com.bririrex.app.sdk.bz.updatemgr.service;

import android.content.Context;

import com.bririrex.app.sdk.core.BaseService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The updates waiting for the app and its devices (the mine tab's update dot). The app has no
 * update check yet, so the list stays empty; screens register for its change (459009).
 */
public class VersionManager extends BaseService {

    /**
     * Copy-on-write, so screens may iterate it while another thread adds or clears entries.
     */
    public final List<Object> updateList = new CopyOnWriteArrayList<Object>();

    public VersionManager(Context context) {
        super(context);
    }
}
