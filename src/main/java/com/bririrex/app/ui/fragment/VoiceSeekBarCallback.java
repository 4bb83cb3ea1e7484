/*
 * Answers the seek bar's canChange from the fragment device's connected flag, read afresh on every
 * call.
 */
package com.bririrex.app.ui.fragment;

import com.bririrex.app.ui.widget.VoiceSeekBar;

/**
 * The volume can change only while the device is joined.
 */
class VoiceSeekBarCallback implements VoiceSeekBar.SeekBarCallback {

    final SettingDeviceVoiceFragment4Car fragment;

    VoiceSeekBarCallback(SettingDeviceVoiceFragment4Car fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean canChange() {
        return fragment.device.connected;
    }
}
