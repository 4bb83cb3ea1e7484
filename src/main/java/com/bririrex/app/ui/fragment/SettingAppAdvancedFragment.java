/*
 * Shows advanced app settings: camera lock, debug and SD card switches, a region spinner, an
 * optional mode spinner and a logout button. onCreateView takes the shared config holder, then
 * calls findViews, initSpinners and bindListeners in that order, since each uses fields set by the
 * step before. Switch clicks write at once to the config holder, SdkConfig and preferences.
 * Spinner choices go to listener objects that are given the starting selection, and a
 * LoadRegionTask is queued at the end of setup.
 */
package com.bririrex.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.bririrex.app.sdk.SdkConfig;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.config.model.DeviceConfigHolder;
import com.bririrex.app.sdk.core.i18n.LocaleHelper;
import com.bririrex.app.sdk.core.i18n.RegionHelper;
import com.bririrex.app.sdk.player.PlayerUtils;
import com.bririrex.app.sdk.prefs.PreferenceUtils;
import com.bririrex.app.sdk.utils.Logger;
import com.bririrex.app.sdk.utils.TaskRunner;
import com.bririrex.app.ui.R;
import com.bririrex.app.ui.widget.dialog.ConfirmDialog;
import com.bririrex.app.ui.widget.dialog.DialogFactory;
import com.bririrex.app.ui.widget.switcher.Switch;

import java.util.ArrayList;
import java.util.List;

public class SettingAppAdvancedFragment extends AbsFragment implements View.OnClickListener{
    private DeviceConfigHolder appConfig;
    private View rootView;
    private Switch cameraLockSwitch, debugSwitch, sdcardSwitch;
    private Spinner modeSpinner;
    /**
     * Each region list has a "no choice" entry at index 0, so real regions start at 1.
     */
    List<String> regionNames;
    private List<String> regionNamesRu;
    private List<String> modeNames;
    Spinner regionSpinner;
    TextView infoText;
    View bottomView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        appConfig    = SdkManager.getInstance().configHolder;
        rootView = inflater.inflate(R.layout.setting_app_advanced, null);
        findViews();
        initSpinners();
        bindListeners();
        return rootView;
    }

    private void findViews(){
        cameraLockSwitch = (Switch) rootView.findViewById(R.id.camera_lock_switcher);
        debugSwitch   = (Switch) rootView.findViewById(R.id.debug_mode_switcher);
        sdcardSwitch   = (Switch) rootView.findViewById(R.id.enable_sdcard_switcher);
        infoText = (TextView) rootView.findViewById(R.id.region_server_info_text);
        bottomView= rootView.findViewById(R.id.bottom_fra);
        regionSpinner = (Spinner) rootView.findViewById(R.id.region_spinner);
        modeSpinner   = (Spinner) rootView.findViewById(R.id.mode_spinner);
        // The SD card row is shown only when the SDK supports it.
        if (SdkConfig.isSdcardSupported()) {
            rootView.findViewById(R.id.enable_sdcard_layout).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.enable_sdcard_layout).setVisibility(View.GONE);
        }
    }

    private void initSpinners(){
        cameraLockSwitch.setChecked(appConfig.config.cameraLock);
        debugSwitch.setChecked(SdkConfig.debugMode);
        sdcardSwitch.setChecked(appConfig.isSdcardEnabled());
        regionNames  = RegionHelper.getRegionNames();
        // Inserting at index 0 shifts every real region down by one place.
        regionNames.add(0, getStr(R.string.string_nochoice));
        regionNamesRu = RegionHelper.getRegionNamesRu();
        regionNamesRu.add(0, getStr(R.string.string_nochoice));
        String language = LocaleHelper.getLanguage();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                2130903123, "ru_RU".equals(language)?regionNamesRu:regionNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        regionSpinner.setAdapter(adapter);
        // The current region is always looked up in regionNames, whichever list is shown. A
        // missing region (-1) or the "no choice" slot (0) selects 0. The listener receives the raw
        // index, which may be -1.
        final int position = regionNames.indexOf(RegionHelper.getCurrentRegion());
        regionSpinner.setSelection(position>0?position:0);
        regionSpinner.setOnItemSelectedListener(new RegionSelectedListener(this, position));
        // The mode row exists only when supported: index 0 is fast and 1 is quality. A negative
        // stored index selects 0.
        if (SdkConfig.isModeSupported()) {
            rootView.findViewById(R.id.mode_layout).setVisibility(View.VISIBLE);
            modeNames  = new ArrayList<String>();
            modeNames.add(getStr(R.string.string_mode_fast));
            modeNames.add(getStr(R.string.string_mode_quality));
            ArrayAdapter<String> modeadapter = new ArrayAdapter<String>(getActivity(),
                    2130903123, modeNames);
            modeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            modeSpinner.setAdapter(modeadapter);
            final int modeIndex = SdkConfig.getModeIndex();
            modeSpinner.setSelection(modeIndex>0?modeIndex:0);
            modeSpinner.setOnItemSelectedListener(new ModeSelectedListener(this, modeIndex));
        } else {
            rootView.findViewById(R.id.mode_layout).setVisibility(View.GONE);
        }
        TaskRunner.execute(new LoadRegionTask(this));
    }

    private void bindListeners(){
        cameraLockSwitch.setOnClickListener(this);
        debugSwitch.setOnClickListener(this);
        sdcardSwitch.setOnClickListener(this);
        rootView.findViewById(R.id.setting_logout_btn).setOnClickListener(this);
    }

    @Override
    protected String getTitle() {
        return getStr(R.string.setting_more_title);
    }
    @Override
    protected boolean isBackVisible() {
        return false;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera_lock_switcher:
                // The new camera lock value is saved at once through the config dao.
                appConfig.config.cameraLock = cameraLockSwitch.isChecked();
                appConfig.dao.update(appConfig.config);
                break;
            case R.id.debug_mode_switcher:
                // The debug flag is stored in preferences and pushed to Logger and PlayerUtils, so
                // it takes effect now and on later starts.
                SdkConfig.debugMode= debugSwitch.isChecked();
                PreferenceUtils.putBoolean("app_debug_mode_tagboolean", SdkConfig.debugMode);
                Logger.setDebugMode(SdkConfig.debugMode);
                PlayerUtils.setDebugMode(SdkConfig.debugMode);
                break;
            case R.id.enable_sdcard_switcher:
                appConfig.setSdcardEnabled(sdcardSwitch.isChecked());
                break;
            case R.id.setting_logout_btn:
                // Logout only asks for confirmation here. The listener receives the dialog, and
                // autoDismiss is set before show.
                ConfirmDialog dialog = DialogFactory.createConfirmDialog(getActivity(), getStr(R.string.str_dialog_exit_prompt3));
                dialog.setConfirmListener(new OnConfirmListen(this, dialog));
                dialog.autoDismiss = true;
                dialog.show();
                break;
        }
    }
}
