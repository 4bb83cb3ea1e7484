/*
 * Shows and edits the advanced settings of one connected camera device: its mode, two switches, a
 * storage limit typed into a size field, and storage totals. onCreate looks the device up from the
 * intent extras, then either finishes at once or binds the views, registers for device manager
 * events and state changes, and starts a background load through DeviceLoadTask. Events and state
 * changes post tasks to the application's UI handler, and refreshViews copies deviceInfo,
 * configHolder and storageInfo into the views. Leaving goes through navigateBack, which closes an
 * open fragment first and otherwise saves a changed storage limit before finishing. onDestroy
 * stops the format poll timer.
 */
package com.bririrex.app.ui.activity.car;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bririrex.app.R;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.event.EventHandler;
import com.bririrex.app.sdk.handler.WeakHandler;
import com.bririrex.app.sdk.bz.config.model.DeviceConfigHolder;
import com.bririrex.app.sdk.bz.device.DeviceStateListener;
import com.bririrex.app.sdk.bz.device.model.CameraDevice;
import com.bririrex.app.sdk.bz.device.model.DeviceConfig;
import com.bririrex.app.sdk.bz.device.model.DeviceStorageInfo;
import com.bririrex.app.sdk.bz.device.model.StorageOperation;
import com.bririrex.app.sdk.bz.device.service.DeviceManager;
import com.bririrex.app.sdk.bz.storage.model.StoragePaths;
import com.bririrex.app.sdk.bz.storage.info.SdStorageStats;
import com.bririrex.app.sdk.utils.Logger;
import com.bririrex.app.sdk.utils.SizeFormatter;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.TaskRunner;
import com.bririrex.app.ui.activity.DeviceAssociationActivity;
import com.bririrex.app.ui.util.ToastUtils;
import com.bririrex.app.ui.fragment.AbsFragment;
import com.bririrex.app.ui.widget.dialog.ConfirmDialog;
import com.bririrex.app.ui.widget.dialog.DialogFactory;
import com.bririrex.app.ui.widget.dialog.FormatWaitDialog;
import com.bririrex.app.ui.widget.dialog.PendingDialog;
import com.bririrex.app.ui.widget.dialog.ReconnectDialog;
import com.bririrex.app.ui.widget.switcher.Switch;

import java.util.Timer;

/**
 * 设备高级设置
 */
public class DeviceAdvancedSettingActivity extends DeviceAssociationActivity implements DeviceStateListener, EventHandler {
    private ActionBar actionBar = null;
    private ViewGroup fragmentContainer;
    private View mainContent;

    private EditText sizeEdit;
    TextView modeText;
    Switch enableSwitch;
    Switch autoSwitch;
    TextView labelText;
    private TextView timeText;
    private TextView totalSizeText;
    private TextView usedSizeText;

    private View rootView;

    /**
     * Fragment shown in fragmentContainer. navigateBack offers it the back press first and sets it
     * to null once the container closes.
     */
    private AbsFragment fragment;
    // 对话框
    ConfirmDialog confirmDialog;
    ReconnectDialog reconnectDialog;
    PendingDialog pendingDialog;
    FormatWaitDialog formatWaitDialog;

    protected InputMethodManager inputMethodManager;

    Context context;
    CameraDevice device;// 当前设备
    String pageTitle;
    DeviceManager deviceManager;
    DeviceConfig deviceInfo;
    DeviceConfigHolder configHolder;// 设备参数配置持有者
    DeviceStorageInfo storageInfo;// 设备存储信息
    StoragePaths storageSettings;
    SdStorageStats sdStorageStats;
    String[] optionNames;
    protected View.OnClickListener clickListener;

    // 后台刷新中
    private boolean refreshing = false;
    // 需要重连
    private boolean pendingReconnect = false;

    /**
     * Holds the activity through a weak handler. onDestroy releases it.
     */
    public WeakHandler<DeviceAdvancedSettingActivity> msgHandler = new AdvancedSettingUiHandler(
            this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        inputMethodManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        setContentView(R.layout.activity_device_advanced_setting);
        rootView = findViewById(R.id.container);
        setHorizontalSlide(true);
        deviceManager = SdkManager.getInstance().deviceManager;
        storageSettings = SdkManager.getInstance().storageService.storagePaths;
        String uuid = getIntent().getStringExtra("extra_uuid");
        String camBssid = getIntent().getStringExtra("extra_bssid");
        device = deviceManager.findDevice(uuid, camBssid);
        Logger.debug("DeviceAdvancedSettingActivity", "uuid:" + uuid + ",bssid" + camBssid + "," + "device:" + device);
        // A missing or disconnected device ends the page here, so none of the views, dialogs or
        // registrations below exist. Later methods such as refreshViews and navigateBack read
        // device and the views, and rely on having got past this check.
        if (device == null || !device.connected) {
            finish();
        } else {
            deviceInfo = device.config;
            storageInfo = device.storageInfo;
            sdStorageStats = new SdStorageStats();
            actionBar = getSupportActionBar();
            configHolder = SdkManager.getInstance().configHolder;
            actionBar.hide();
            fragmentContainer = (ViewGroup) findViewById(R.id.device_advanced_fragment_container);
            mainContent = findViewById(R.id.main_content_layout);
            modeText = (TextView) findViewById(R.id.device_mode_name);
            enableSwitch = (Switch) findViewById(R.id.device_state_switch);
            autoSwitch = (Switch) findViewById(R.id.device_auto_switch);
            labelText = (TextView) findViewById(R.id.device_mark);
            sizeEdit = (EditText) findViewById(R.id.device_max_size_edit);
            // 输入法默认不弹出
            inputMethodManager.hideSoftInputFromWindow(sizeEdit.getWindowToken(), 0);
            sizeEdit.clearFocus();

            timeText = (TextView) findViewById(R.id.device_time_format);
            totalSizeText = (TextView) findViewById(R.id.device_total_size_text);
            usedSizeText = (TextView) findViewById(R.id.device_used_size_text);
            optionNames = getResources().getStringArray(R.array.device_setting_option);
            // Wi-Fi 网络信息变化
            deviceManager.register(265218, this);
            deviceManager.register(DeviceManager.EVENT_STORAGE_CHANGED, this);
            deviceManager.register(DeviceManager.EVENT_CONFIG_CHANGED, this);
            // handleEvent receives the event ids registered here, and onDeviceStateChanged
            // receives the state-listener callbacks.
            deviceManager.addStateListener(this);
            loadTitle();
            bindClickListeners();
            loadDeviceInfoAsync();
        }
    }

    public void loadTitle() {
        // Only stores the string in pageTitle. The hidden action bar's title is not changed here.
        pageTitle = getResources().getString(R.string.device_advanced_setting_title);
    }

    protected void bindClickListeners() {
        // One ClickHandler, holding this activity, serves every clickable view, so it must tell
        // the views apart itself.
        clickListener = new ClickHandler(this);
        findViewById(R.id.header_left_text).setOnClickListener(clickListener);
        findViewById(R.id.device_video_format).setOnClickListener(clickListener);
        findViewById(R.id.device_sd_format).setOnClickListener(clickListener);
        modeText.setOnClickListener(clickListener);
        enableSwitch.setOnClickListener(clickListener);
        autoSwitch.setOnClickListener(clickListener);
        labelText.setOnClickListener(clickListener);
        timeText.setOnClickListener(clickListener);
        deviceManager.register(DeviceManager.EVENT_CONNECTED, this);
    }

    final void loadDeviceInfoAsync() {
        // The views are filled later by DeviceLoadTask rather than in this call.
        TaskRunner.execute(new DeviceLoadTask(this));
    }

    /**
     * Touches views, which is why the event and state handlers post their refresh tasks to the UI
     * handler instead of calling this directly. deviceInfo.mode indexes optionNames, so it must
     * lie within the device_setting_option array. The switch is on only when switchState is
     * exactly 1. The size field is overwritten with the saved needSpace, so any unsaved typed
     * limit is discarded.
     */
    final void refreshViews() {
        refreshing = false;
        if (device.connected) {
            modeText.setText(optionNames[deviceInfo.mode]);
            enableSwitch.setChecked(deviceInfo.switchState == 1);
            autoSwitch.setChecked(configHolder.config.autoEnabled);
            sizeEdit.setText(String.valueOf(configHolder.config.needSpace));
            totalSizeText.setText(SizeFormatter.format(storageInfo.getTotalSize()));
            usedSizeText.setText(SizeFormatter.format(
                            storageInfo.usedSize > 0L ? storageInfo.usedSize : 0L));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guards against onResume running after onCreate has already called finish for a missing
        // or disconnected device.
        if (device != null && device.connected) {
            refreshViews();
            Logger.debug("DeviceAdvancedSettingActivity",
                            "\t\timm.hideSoftInputFromWindow(needSpaceET.getWindowToken(), 0);\n");
            inputMethodManager.hideSoftInputFromWindow(sizeEdit.getWindowToken(), 0);
            sizeEdit.clearFocus();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // appBack true means navigateBack skips the fragment's own onBackPressed and goes
                // straight to popping or closing the container.
                navigateBack(true);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private void navigateBack(boolean appBack) {
        try {
            if(fragmentContainer.getVisibility() == View.VISIBLE){
                refreshViews();
                FragmentManager fm = getSupportFragmentManager();
                int backcount = fm.getBackStackEntryCount();
                // Three cases for the fragment container. If the fragment consumes the back press,
                // nothing else happens. With two or more back-stack entries, only one is popped
                // and the container stays open. With one entry it is popped, and with zero none
                // is, and then the container is emptied and hidden while the main content fades
                // back in.
                if(fragment != null && !appBack && fragment.onBackPressed()){ //如果fragment消化了返回键，不执行下面fragment容器关闭的动画
                    //do nothing
                } else if(backcount > 1){
                    fm.popBackStack();
                } else {
                    if(backcount > 0){
                        fm.popBackStack();
                    }
                    fragment = null;
                    mainContent.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
                    mainContent.setVisibility(View.VISIBLE);

                    fragmentContainer.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_out));
                    fragmentContainer.removeAllViews();
                    fragmentContainer.setVisibility(View.GONE);
                    // 更改标题
                    actionBar.setTitle(getString(2131165310));
                }
            } else if (device.hasParentDev() && device.getParentDev().connected
                            && pendingReconnect) {
                Logger.i("DeviceAdvancedSettingActivity",
                                "device.getParentDev().connected:"
                                                + device.getParentDev().connected);
                // 设备重连后，重新加载视图
                device = deviceManager.getCurrentDevice();
                deviceInfo = device.config;
                loadTitle();
                loadDeviceInfoAsync();
            } else {
                // The limit is saved only if it differs from the stored one. With needSpace 100,
                // typing 200 saves and typing 100 does not. An empty or non-numeric field makes
                // Long.valueOf throw, and the catch block below finishes the page without saving.
                long limitSize = configHolder.config.needSpace;
                long newLimitSize = Long.valueOf(sizeEdit.getText().toString());
                if(limitSize != newLimitSize){
                    saveStorageLimit();
                }
                finish();
                overridePendingTransition(R.anim.activity_close_pre, R.anim.activity_close_exit);
            }
        } catch (Exception e) {
            Logger.e("DeviceAdvancedSettingActivity", e);
            finish();
            overridePendingTransition(R.anim.activity_close_pre, R.anim.activity_close_exit);
        }
    }
    protected void saveStorageLimit(){
        // Input that is empty or below 50 is skipped without saving.
        if(isSizeLimitValid()){
            long newLimitSize = Long.valueOf(sizeEdit.getText().toString());
            if(sdStorageStats != null){
                // Caps the limit at the card's total size in megabytes. For 34359738368 bytes,
                // that is 34359738368 / 1024 / 1024 = 32768, so typing 40000 is saved as 32768 and
                // the field is updated to show it.
                int maxSize = (int) (sdStorageStats.getTotalSize() / 1024L / 1024L);
                if (newLimitSize > maxSize) {
                    newLimitSize = maxSize;
                    sizeEdit.setText(String.valueOf(newLimitSize));
                }
            }
            configHolder.config.needSpace = newLimitSize;
            // Writes the whole config through its DAO, so the new limit persists past this page.
            configHolder.dao.update(configHolder.config);
        }
    }

    @Override
    public void finish() {
        // Without a connected device, the page also sends the user to MainActivity4Car.
        // FLAG_ACTIVITY_CLEAR_TOP closes every activity above an existing instance of it, and this
        // page closes either way. onCreate relies on this path when the device is missing or
        // disconnected.
        if (device == null || !device.connected) {
            Intent intent = new Intent(this, MainActivity4Car.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            super.finish();
        } else {
            super.finish();
        }
    }

    @Override
    public void navigateUp() {
        navigateBack(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        navigateUp();
    }

    @Override
    protected boolean isDeviceBusy() {
        // Busy means busyStatus equals exactly 1. A null device counts as not busy.
        return device != null && device.busyStatus == 1;
    }

    @Override
    public boolean onHorizontalSlide(boolean fromLeft, int dy) {
        Logger.i("DeviceAdvancedSettingActivity", "onHorizentalSlide");
        boolean result = false;
        if (fromLeft) {
            navigateBack(false);
            result = true;
        }
        return result;
    }

    @Override
    public void onDeviceStateChanged(CameraDevice device) {
        // Ignores callbacks for other devices. The argument must be non-null because equals is
        // called on it.
        if (device.equals(this.device)) {
            super.onDeviceStateChanged(this.device);
            VApplication.getInstance().uiHandler.post(new DeviceUpdateTask(this));
        }
    }

    @Override
    public void onDeviceUpdated(CameraDevice device) {
        super.onDeviceUpdated(device);
    }

    @Override
    public CameraDevice getDevice() {
        return device;
    }

    @Override
    public boolean handleEvent(int globalMsgID, Object data) {
        // Always returns false. Config and storage changes may arrive off the UI thread, so the
        // refresh is posted to the UI handler rather than run here.
        switch (globalMsgID) {
            case DeviceManager.EVENT_CONNECTED:
                // Closes and drops any reconnect dialog once a connection event arrives, so it can
                // be recreated next time.
                if(reconnectDialog != null){
                    reconnectDialog.close();
                    reconnectDialog = null;
                }
                break;
            case DeviceManager.EVENT_CONFIG_CHANGED:
            case DeviceManager.EVENT_STORAGE_CHANGED:
                VApplication.getInstance().uiHandler.post(new SettingsRefreshTask(this));
                break;
            case 265218:
                Logger.i(
                                "DeviceAdvancedSettingActivity",
                                "globalMsgID == GlobalMsgID.DEVICE_WIFI_NETWORK_INFO_CHANGE"
                                                + ":device.isAssociated():"
                                                + device.isAssociated());
                // Shows the toast only when the device is no longer associated.
                if (!device.isAssociated()) {
                    ToastUtils.makeText(context, R.string.device_wifi_disconnect, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This drops every registration made in onCreate and bindClickListeners, so the device
        // manager no longer holds this activity after destroy, and ends a running format poll and
        // its wait dialog.
        deviceManager.unregister(this);
        deviceManager.removeStateListener(this);
        msgHandler.release();
        stopFormatTimer();
        dismissFormatWaitDialog();
    }

    /**
     * A limit is valid when it is non-empty and at least 50, so "49" fails and "50" passes. Text
     * that is not a number makes Long.valueOf throw instead of returning false.
     */
    private boolean isSizeLimitValid() {
        String size = sizeEdit.getText().toString();
        return !StringUtils.isEmpty(size) && Long.valueOf(size) >= 50L;
    }

    void runStorageOperation(int partition, StorageOperation op) {
        // Note the argument order: the task takes the operation before the partition.
        TaskRunner.execute(new StorageOperationTask(this, op, partition));
    }


    final void updateFormatProgress(int progress, int totalSize, StorageOperation op) {
        TaskRunner.execute(new FormatProgressTask(this, progress, totalSize));
    }

    final void showConfirmDialog() {
        if (confirmDialog == null || !confirmDialog.isShowing()) {
            // A new dialog is built only when none is showing, so repeated taps do not stack
            // dialogs.
            confirmDialog = DialogFactory.createConfirmDialog(getActivity(),
                    getResources().getString(R.string.device_wifi_reset_msg));
            confirmDialog.autoDismiss = true;
            confirmDialog.setConfirmListener(new WifiResetConfirmListener(this));
            // Confirming hands off to WifiResetConfirmListener, and cancelling to
            // DialogCloseListener, each holding this activity.
            confirmDialog.setCancelListener(new DialogCloseListener(this));
            confirmDialog.autoDismiss = true;
            confirmDialog.show();
        }
    }

    final void checkStorageFormat() {
        // While a format is running and its dialog is already up, nothing is done, so repeated
        // refreshes do not restart the dialog or the poll timer.
        if (storageInfo.formatting && formatWaitDialog != null && formatWaitDialog.isShowing()) {
            return;
        }
        dismissFormatWaitDialog();
        // Otherwise any old dialog is dismissed. A running format then gets a fresh dialog and a
        // poll timer, and a finished one stops the timer.
        if (storageInfo.formatting) {
            showFormatWaitDialog();
            startFormatTimer();
        } else {
            stopFormatTimer();
        }
    }

    private Timer formatTimer;
    private void startFormatTimer(){
        // Cancelling first ensures at most one poll timer runs. The daemon thread runs
        // FormatPollTask at once and then every 400 ms.
        stopFormatTimer();
        formatTimer = new Timer("format_storage_timer", true);
        formatTimer.schedule(new FormatPollTask(this), 0L, 400L);
    }

    private void stopFormatTimer(){
        if (formatTimer != null) {
            // The field is nulled after cancel because a cancelled Timer cannot schedule again.
            // startFormatTimer therefore always builds a new one.
            formatTimer.purge();
            formatTimer.cancel();
            formatTimer = null;
        }
    }

    int formatProgress = 0;
    private void showFormatWaitDialog() {
        formatWaitDialog = new FormatWaitDialog(context, "sdcard_storage_format_wait");
        formatWaitDialog.showWithTimeout(60);
    }

    private void dismissFormatWaitDialog() {
        // Resets formatProgress even when no dialog exists. The field keeps the dismissed dialog,
        // whose isShowing then returns false, so checkStorageFormat's early return no longer
        // applies.
        formatProgress = 0;
        if (formatWaitDialog != null) {
            formatWaitDialog.dismiss();
        }
    }

    final void refreshDeviceInfo(){
        // Runs StorageRefreshTask through TaskRunner, so storage figures are refreshed outside
        // this call.
        TaskRunner.execute(new StorageRefreshTask(this));
    }
}
