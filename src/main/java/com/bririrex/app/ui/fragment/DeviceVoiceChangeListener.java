/*
 * Forwards each new level from the voice seek bar to the device as its "voiceLevel" setting.
 */
package com.bririrex.app.ui.fragment;

import com.bririrex.app.sdk.utils.TaskRunner;
import com.bririrex.app.ui.widget.VoiceSeekBar;

/**
 * Sends the new prompt volume to the device; its config keeps the level once the device took it.
 */
class DeviceVoiceChangeListener implements VoiceSeekBar.OnVoiceChangeListener {

    final SettingDeviceVoiceFragment4Car fragment;

    DeviceVoiceChangeListener(SettingDeviceVoiceFragment4Car fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVoiceChanged(final int voice) {
        // The write goes through TaskRunner so the device call does not run on the thread
        // reporting the change; voice is final so the Runnable can read it.
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                fragment.deviceManager.setConfig(fragment.device, "voiceLevel", voice);
            }
        });
    }
}
