/*
 * On a tap while the device is connected, sets the seek bar to 0 and sends 0 through a new
 * DeviceVoiceChangeListener.
 */
package com.bririrex.app.ui.fragment;

import android.view.View;

/**
 * The mute link: the volume goes to 0 and is sent.
 */
class VoiceLinkClickListener implements View.OnClickListener {

    final SettingDeviceVoiceFragment4Car fragment;

    VoiceLinkClickListener(SettingDeviceVoiceFragment4Car fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A disconnected device ignores the tap, the same rule VoiceSeekBarCallback applies to the
        // slider.
        if (fragment.device.connected) {
            fragment.voiceSeekBar.setVoice(0);
            new DeviceVoiceChangeListener(fragment).onVoiceChanged(0);
        }
    }
}
