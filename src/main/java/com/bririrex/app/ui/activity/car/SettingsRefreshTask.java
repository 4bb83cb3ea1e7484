/*
 * Redraws the page and checks for a format, unless the page is closing.
 */
package com.bririrex.app.ui.activity.car;

/**
 * The device's settings or card changed: shows them, and follows a format under way.
 */
class SettingsRefreshTask implements Runnable {

    final DeviceAdvancedSettingActivity activity;

    SettingsRefreshTask(DeviceAdvancedSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.refreshViews();
            activity.checkStorageFormat();
        }
    }
}
