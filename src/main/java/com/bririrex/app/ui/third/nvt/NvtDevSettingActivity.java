package com.bririrex.app.ui.third.nvt;

import com.bririrex.app.ui.activity.DeviceSettingActivity;

/**
 * The settings page of the other firmware family's devices (devType 1): the same page.
 */
public class NvtDevSettingActivity extends DeviceSettingActivity {
}
