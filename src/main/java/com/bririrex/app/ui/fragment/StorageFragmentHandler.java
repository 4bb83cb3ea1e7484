/*
 * Adds no message handling to WeakHandler and only fixes its owner type to the storage page.
 */
package com.bririrex.app.ui.fragment;

import com.bririrex.app.sdk.handler.WeakHandler;

/**
 * The storage page's UI-thread handler. Both arguments are the page; the second is held weakly.
 */
class StorageFragmentHandler extends WeakHandler<SettingDeviceStorageNewFrament> {

    StorageFragmentHandler(SettingDeviceStorageNewFrament fragment, SettingDeviceStorageNewFrament ref) {
        super(ref);
    }
}
