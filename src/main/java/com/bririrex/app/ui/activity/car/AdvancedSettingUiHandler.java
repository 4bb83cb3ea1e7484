/*
 * Only the second constructor argument reaches WeakHandler.
 */
package com.bririrex.app.ui.activity.car;

import com.bririrex.app.sdk.handler.WeakHandler;

/**
 * The advanced settings page's UI-thread handler. Both arguments are the page; the second is
 * held weakly.
 */
class AdvancedSettingUiHandler extends WeakHandler<DeviceAdvancedSettingActivity> {

    AdvancedSettingUiHandler(DeviceAdvancedSettingActivity activity, DeviceAdvancedSettingActivity ref) {
        super(ref);
    }
}
