/*
 * Lets the user set one volume level of a car recorder camera with a VoiceSeekBar whose starting
 * value is the device config's voiceLevel. The type passed in picks the page title, and the type
 * and device are saved to the arguments so a re-created fragment can restore both before its views
 * are built.
 */
package com.bririrex.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bririrex.app.R;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.device.model.CameraDevice;
import com.bririrex.app.sdk.bz.device.service.DeviceManager;
import com.bririrex.app.ui.widget.VoiceSeekBar;

/**
 * Function:行车记录仪 提示音 音量设置
 */
public class SettingDeviceVoiceFragment4Car extends AbsFragment {

    private View rootView;
    protected VoiceSeekBar voiceSeekBar;
    private int fragmentType;
    private LayoutInflater layoutInflater;
    CameraDevice device;
    DeviceManager deviceManager;

    /** For the system's re-creation: the type and the device come back from the arguments. */
    public SettingDeviceVoiceFragment4Car() {
        this.deviceManager = SdkManager.getInstance().deviceManager;
    }

    /**
     * The type only chooses the title in getTitle; it is also stored under "type" for re-creation.
     */
    public SettingDeviceVoiceFragment4Car(int type, CameraDevice device) {
        this.fragmentType = type;
        this.deviceManager = SdkManager.getInstance().deviceManager;
        this.device = device;
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("extra_uuid", device.uuid);
        args.putString("extra_bssid", device.bssid);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A null device means the no-argument constructor ran, so the type and device are restored
        // from the arguments.
        if (device == null) {
            fragmentType = getArguments().getInt("type");
            device = deviceManager.findDevice(getArguments().getString("extra_uuid"), getArguments().getString("extra_bssid"));
        }
        rootView = inflater.inflate(R.layout.setting_device_voice, null);
        layoutInflater = inflater;
        // initViews reads rootView, so it must run after the inflate above.
        initViews();
        return rootView;
    }

    private void initViews() {
        voiceSeekBar = (VoiceSeekBar) rootView.findViewById(R.id.voice_seekbar);
        voiceSeekBar.setSeekBarCallback(new VoiceSeekBarCallback(this));
        showSeekBar();

        bindListeners();
        loadVoice();
    }

    private void showSeekBar() {
        voiceSeekBar.setVisibility(View.VISIBLE);
    }

    private void loadVoice() {
        // The seek bar starts from the device's current config value each time the view is built.
        voiceSeekBar.setVoice(device.config.voiceLevel);
    }

    private void bindListeners() {
        voiceSeekBar.setOnVoiceChangeListener(new DeviceVoiceChangeListener(this));
        rootView.findViewById(R.id.text_link_parent).setOnClickListener(new VoiceLinkClickListener(this));
    }


    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected String getTitle() {
        // Any type other than 0, 4 or 3 gives a null title.
        if (fragmentType == 0) {
            return getStr(R.string.setting_deivce_auto_volume);
        } else if (4 == fragmentType) {
            return getStr(R.string.setting_deivce_rec_volume);
        } else if (3 == fragmentType) {
            return getStr(R.string.setting_deivce_voice_volume);
        }
        return null;
    }

}
