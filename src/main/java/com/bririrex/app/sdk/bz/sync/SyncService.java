/*
 * Offers a sync entry point whose body is empty, so calls return at once.
 */
package com.bririrex.app.sdk.bz.sync;

/**
 * Syncs the user's cloud space after a login. The cloud space has no requests in the app yet, so
 * there is nothing to sync.
 */
public class SyncService {

    public void sync() {
    }
}
