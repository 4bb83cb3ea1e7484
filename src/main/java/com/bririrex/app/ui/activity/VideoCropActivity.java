/*
 * Crops clips from a camera picked by the "extra_uuid" and "extra_bssid" extras, and finishes at
 * once when no device matches. Thumbnails from a ThumbLoader fill a CoverFlow. The seek bar range
 * becomes a CropInfo, which CropManager crops. Account, device-manager and thumb-progress events
 * arrive through handleEvent and are posted to a WeakHandler as runnables. A daemon timer runs
 * PhoneTimeTask, and updateBattery draws the phone battery level. Every listener registered in
 * setupListeners is removed in onDestroy. While the current CropInfo is still cropping, the back
 * button, back key and crop button all ask for confirmation first.
 */
package com.bririrex.app.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.crop.CropListener;
import com.bririrex.app.sdk.bz.crop.manager.CropManager;
import com.bririrex.app.sdk.bz.crop.model.CropInfo;
import com.bririrex.app.sdk.bz.crop.model.CropItem;
import com.bririrex.app.sdk.bz.crop.model.CropTask;
import com.bririrex.app.sdk.bz.device.model.CameraDevice;
import com.bririrex.app.sdk.bz.phone.PhoneService;
import com.bririrex.app.sdk.bz.thumb.api.ThumbItem;
import com.bririrex.app.sdk.bz.thumb.api.ThumbListener;
import com.bririrex.app.sdk.bz.thumb.api.ThumbLoader;
import com.bririrex.app.sdk.event.EventHandler;
import com.bririrex.app.sdk.handler.WeakHandler;
import com.bririrex.app.sdk.prefs.PreferenceUtils;
import com.bririrex.app.sdk.utils.Logger;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.util.ToastUtils;
import com.bririrex.app.ui.util.UiStateUtils;
import com.bririrex.app.ui.widget.CircleNetworkImageView;
import com.bririrex.app.ui.widget.GuideView;
import com.bririrex.app.ui.widget.coverflow.CoverFlow;
import com.bririrex.app.ui.widget.coverflow.CoverFlowAdapter;
import com.bririrex.app.ui.widget.dialog.ConfirmDialog;
import com.bririrex.app.ui.widget.dialog.CropDialog;
import com.bririrex.app.ui.widget.dialog.DialogFactory;
import com.bririrex.app.ui.widget.seekbar.TimeCropSeekBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class VideoCropActivity extends DeviceAssociationActivity implements View.OnClickListener, ThumbListener, EventHandler {

    /**
     * The device picked from the intent extras; null means the activity finishes in onCreate
     * before any view is bound.
     */
    public CameraDevice device;
    /**
     * Either device or its sub-device; thumbnails and crops use this one, and the img_next button
     * toggles it.
     */
    CameraDevice curDevice;
    /**
     * Tied to curDevice; it is swapped, and this activity's listener moved, whenever curDevice
     * changes.
     */
    protected ThumbLoader thumbLoader;
    // 按钮上的ui
    private ImageView chargingIcon;
    private ImageView batteryIcon;
    private TextView batteryText;
    TextView infoText;
    TextView titleText;
    ImageView cutButton;
    ImageView playButton;
    CircleNetworkImageView thumbView;
    View thumbLayout;
    CoverFlow coverFlow;
    CoverFlowAdapter coverAdapter;
    /**
     * Read from the "VideoCropActivity_time_thumb_initial" extra, Integer.MAX_VALUE when absent.
     */
    long initialTime;
    CropManager cropManager;
    // 拖拽seekbar
    public TimeCropSeekBar seekBar;

    long lastPosition;
    boolean pendingFlag = false;
    /**
     * Set back to true whenever img_next switches curDevice.
     */
    boolean needRefresh = true;
    /**
     * Passed to seekBar.createCropInfo in startCropTask.
     */
    boolean cropAll = false;
    /**
     * Posts the runnables for thumb loads and events; released in onDestroy.
     */
    protected WeakHandler<VideoCropActivity> handler = new CropUiHandler(this, this);
    private Timer timer;
    private CropListener cropListener;
    // 剪辑信息
    CropInfo cropInfo;
    /**
     * Path of a finished clip; onResume clears it if the file has been deleted.
     */
    String videoPath;

    boolean guideCoverflowDirty = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 检测连接的device
        String uuid = this.getIntent().getStringExtra("extra_uuid");
        String bssid = this.getIntent().getStringExtra("extra_bssid");
        // Integer.MAX_VALUE is used as the default when the extra is absent.
        initialTime = this.getIntent().getLongExtra("VideoCropActivity_time_thumb_initial", Integer.MAX_VALUE);
        Logger.debug("VideoCropActivity", "device uuid : " + uuid + ",bssid:" + bssid);
        device = SdkManager.getInstance().deviceManager.findDevice(uuid, bssid);
        cropManager = SdkManager.getInstance().mediaService.cropManager;
        // 没有设置连接device 直接结束
        if (device == null) {
            // With device null, the overridden finish also starts MainActivity with CLEAR_TOP.
            finish();
        } else {
            setContentView(2130903130);
            // 电量信息
            chargingIcon = (ImageView) findViewById(R.id.img_battery_charging);
            batteryIcon = (ImageView) findViewById(R.id.img_battery_state);
            batteryText = (TextView) findViewById(R.id.text_battery);
            infoText = (TextView) findViewById(R.id.text_view_fps);
            // video 剪辑信息
            titleText = (TextView) findViewById(R.id.title);
            cutButton = (ImageView) findViewById(R.id.img_crop);
            playButton = (ImageView) findViewById(R.id.img_next);
            thumbLayout = findViewById(R.id.lay_cur_thumb);
            thumbView = (CircleNetworkImageView) findViewById(R.id.img_cur_thumb);
            // The finished-clip preview stays hidden until there is a clip to show.
            thumbLayout.setVisibility(View.GONE);
            // 拖拽bar
            seekBar = (TimeCropSeekBar) findViewById(R.id.seek_time);

            // 判断切换按钮是否显示
            playButton.setVisibility(device.hasSubDevice() ? View.VISIBLE : View.GONE);
            // Depends on playButton being bound just above.
            updatePlayButton();

            // 视频播放列表更新
            curDevice = device.getActiveDevice();
            thumbLoader = SdkManager.getInstance().thumbManager.getThumbLoader(curDevice);
            thumbLoader.addListener(this, true);
            // 视频剪辑缩略图列表
            coverFlow = (CoverFlow) findViewById(R.id.coverflow);
            coverAdapter = new CoverFlowAdapter(this);
            // The item size is set on the adapter before it is attached to the CoverFlow.
            updateThumbImgSize();
            coverFlow.setAdapter(coverAdapter);

            // 初始化监控器
            setupListeners();
            // 更新电池电量，用于初始化
            updateBattery();
            DisplayUtils.lockOrientation(this, true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        UiStateUtils.reset();
    }

    final void updatePlayButton() {
        if (device != null && device.isSubDeviceOnline()) {
            playButton.setImageResource(2130839351);
        } else {
            playButton.setImageResource(2130839350);
        }
    }

    private void setupListeners() {
        findViewById(R.id.img_back).setOnClickListener(this);
        cutButton.setOnClickListener(this);
        thumbView.setOnClickListener(this);
        playButton.setOnClickListener(this);
        // These three event codes are the ones handleEvent handles.
        accountNotifier.register(131073, this);
        SdkManager.getInstance().deviceManager.register(265220, this);
        SdkManager.getInstance().thumbManager.register(ThumbLoader.EVENT_PROGRESS, this);
        cropListener = new CropStateListener(this);
        coverFlow.setOnItemSelectedListener(new CoverFlowSelectedListener(this));

        seekBar.setOnSeekListener(new CropSeekListener(this));
        seekBar.setOnRangeSeekListener(new CropRangeSeekListener(this));
        // 剪辑监听器
        cropManager.addListener(cropListener);

        // The timer thread is a daemon. The first run is after 500 ms and then every 10000 ms.
        // onDestroy cancels it.
        timer = new Timer("videocrop_activity_phonetime_timer", true);
        timer.schedule(new PhoneTimeTask(this), 500, 10000);
    }

    public void updateThumbImgSize() {
        DisplayMetrics d = DisplayUtils.getDisplayMetrics(this);
        // Finds a column width from the screen size: landscape uses 7 columns across the larger
        // side, portrait 5 across the smaller side, with height at 96/160 of width.
        int max = d.widthPixels;
        int min = d.heightPixels;
        int columns = 5;

        Configuration cfg = this.getResources().getConfiguration();
        if (cfg.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Example: a 1920x1080 landscape screen gives max 1920 and 7 columns, so width 274 and
            // height 96*274/160 = 164.
            max = max >= min ? max : min;
            columns = 7;// 横屏

        } else if (max > min) {// 如果屏幕宽>高，此时是否横屏了 但是没有通知。
            // Example: a portrait 1080x1920 screen keeps max 1080 and 5 columns, so width 216 and
            // height 129; this branch handles width > height without a landscape configuration.
            max = min;
        }

        int width = max / columns;
        int desHeight = 96 * width / 160;
        Logger.i("VideoCropActivity", "updateThumbImgSize() curCropDevice:" + curDevice.name);

        if (coverAdapter != null) {
            Logger.debug("VideoCropActivity", "updateThumbImgSize,width:" + width + ",desHeight:" + desHeight);
            coverAdapter.setItemSize(width, desHeight);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!StringUtils.isEmpty(videoPath)) {
            File file = new File(videoPath);
            // A clip deleted while the screen was away hides the preview and drops the path.
            if (!file.exists()) {
                videoPath = null;
                thumbLayout.setVisibility(View.GONE);
            }
        }
        showTutorialOnce();
    }

    private void showTutorialOnce() {
        // The flag is written before the guides are built, so the tutorial appears at most once,
        // even if building it throws.
        boolean hasShow = (boolean) PreferenceUtils.get("videocropactivity_tagboolean", false);
        if (hasShow == false) {
            try {
                PreferenceUtils.put("videocropactivity_tagboolean", true);
                // The guides are built in reverse: only the last one is shown here, and each
                // earlier view goes to the listener of the one built after it.
                GuideView first = new GuideView(this).setLayout(2130903209).setOnNextListener(new GuideFirstListener(this));
                GuideView second = new GuideView(this).setAnchorView(cutButton).setLayout(2130903208).setTopViewId(2131624824)
                        .setBottomViewId(2131624823).setOnNextListener(new GuideSecondListener(this, first));
                GuideView third = new GuideView(this).setLayout(2130903207).setOnNextListener(new GuideThirdListener(this, second));
                new GuideView(this).setLayout(2130903206).setOnNextListener(new GuideFourthListener(this, third)).show();
                // The seek bar's thumbs and selection layout stay hidden while the guide is up; if
                // building the guide fails, the catch turns them back on.
                seekBar.setTotalThumbVisible(false);
                seekBar.setCropSelectLayVisible(false);
            } catch (Throwable e) {
                seekBar.setTotalThumbVisible(true);
                seekBar.setCropSelectLayVisible(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (thumbLoader != null) {
            thumbLoader.removeListener(this);
        }
        accountNotifier.unregister(this);
        SdkManager.getInstance().deviceManager.unregister((EventHandler) this);
        cropManager.removeListener(cropListener);
        SdkManager.getInstance().thumbManager.unregister(this);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Stops the posted runnables from reaching the activity after destruction.
        handler.release();
    }

    @Override
    public void finish() {
        // With no device, or a disconnected one, MainActivity is opened with CLEAR_TOP as well, and
        // this screen finishes either way, whether MainActivity is already in the task or not.
        if (null == device || !device.connected) {
            Intent start = new Intent(this, MainActivity.class);
            start.putExtra("from_which_activity", "VideoCropActivity");
            start.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(start);
            super.finish();
        } else {
            super.finish();
        }
    }

    @Override
    protected boolean isDeviceModeActive() {
        // Device mode counts as active only for a present device whose workMode is 1.
        return this.device != null && this.device.workMode == 1;
    }

    @Override
    public CameraDevice getDevice() {
        return device;
    }

    @Override
    public boolean handleEvent(int what, Object arg) {
        switch (what) {
        case 131073:
            handler.post(new AccountChangedRunnable(this));
            break;
        case 265220:
            handler.post(new DeviceChangedRunnable(this));
            break;
        case ThumbLoader.EVENT_PROGRESS:
            handler.post(new ThumbProgressRunnable(this));
            break;
        default:
            break;
        }
        // Returns false for every event, including the three it posts work for.
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.img_back: {
            CropTask task = cropManager.getTask(cropInfo);
            // A running crop for the current cropInfo needs confirmation before leaving.
            if (task != null && task.cropping) {
                ConfirmDialog cd = DialogFactory.createConfirmDialog(this, getString(2131165416));
                cd.setConfirmListener(new BackConfirmListener(VideoCropActivity.this, cd));
                cd.autoDismiss = true;
                cd.show();
            } else {
                this.finish();
            }

            break;
        }
        case R.id.img_crop: {
            // 剪辑
            SdkManager.getInstance().appStats.trackEvent("cut");
            // Cropping is refused until the phone service's state checker reports ready.
            if (!SdkManager.getInstance().phoneService.stateChecker.isReady()) {
                ToastUtils.show(2131166059);
                break;
            }

            // 如果正在剪辑同样的裁剪，不能再进行剪辑操作
            CropTask crop = cropManager.getTask(cropInfo);
            if (crop != null && crop.cropping) {
                ConfirmDialog cd = DialogFactory.createConfirmDialog(this, getString(2131165416));
                cd.setConfirmListener(new CropRunningConfirmListener(VideoCropActivity.this, cd));
                cd.autoDismiss = true;
                cd.show();
            } else {
                if (curDevice.supportsCropDialog() && curDevice.isCropDialogEnabled()) {
                    // The dialog path builds cropInfo with the two-argument createCropInfo, while
                    // startCropTask also passes cropAll.
                    cropInfo = seekBar.createCropInfo(curDevice);
                    CropDialog d = new CropDialog(this, cropInfo, curDevice);
                    d.setOnConfirmListener(new CropDialogConfirmListener(this, d));
                    d.show();
                } else {
                    startCropTask();
                }
            }
            break;
        }
        case R.id.img_next:
            if (device != null && device.isSubDeviceOnline()) {
                // 判断是否正在剪辑的视频
                CropTask task = cropManager.getTask(cropInfo);
                if (task != null && task.cropping) {
                    ToastUtils.show(2131165534);
                    break;
                }
                needRefresh = true;
                thumbLoader.removeListener(this);
                CameraDevice nextDevice = device.getSubDevice();
                if (nextDevice != null) {
                    // Toggles: if curDevice is already the sub-device it goes back to device,
                    // otherwise it moves to the sub-device; a null sub-device leaves curDevice
                    // unchanged.
                    curDevice = (curDevice == nextDevice) ? device : nextDevice;
                }
                thumbLoader = SdkManager.getInstance().thumbManager.getThumbLoader(curDevice);
                thumbLoader.addListener(this, true);
            } else {
                ToastUtils.show(2131165535);
                return;
            }
            break;
        case R.id.img_cur_thumb:
            // 播放剪辑短视频
            Intent intent = new Intent(this, LocalPlayerActivity.class);
            // The player gets a one-element list holding only the current clip, starting at index
            // 0.
            String[] fileList = new String[] { videoPath };
            intent.putExtra("extra", fileList);
            intent.putExtra("position", 0);
            startActivity(intent);

            break;
        default:
        }
    }

    /**
     * 开启裁剪任务
     */
    final void startCropTask() {

        // Replaces any earlier cropInfo, so getTask afterwards tracks this crop.
        cropInfo = seekBar.createCropInfo(curDevice, cropAll);
        File cropFile = new File(cropInfo.outputPath);
        if (cropFile.exists()) {
            // An existing output under MIN_CLIP_BYTES counts as a leftover and is deleted. A larger
            // one means the clip already exists, so the crop is aborted.
            if (cropFile.length() < CropManager.MIN_CLIP_BYTES) {
                Logger.warn("VideoCropActivity", "the crop video file length small " + cropFile.length() + " delete it.");
                cropFile.delete();
            } else {
                ToastUtils.show(2131165560);
                return;
            }
        }

        // Seeking, scrolling and the clip preview are turned off before the crop starts.
        seekBar.setSeekEnable(false);
        coverFlow.setScrollEnable(false);
        thumbView.setEnabled(false);
        // A missing or disconnected device only shows a toast; the crop is still started below.
        if (null == curDevice || !curDevice.connected) {
            ToastUtils.show(2131165561);
        }
        cutButton.setImageResource(2130839379);
        ArrayList<CropItem> cropList = new ArrayList<CropItem>();
        // CropManager takes a list; here it always holds the single current cropInfo.
        cropList.add(cropInfo);
        cropManager.startCrop(cropList);
    }

    /**
     * 判断是否正在剪辑视频
     */
    @Override
    public void onBackPressed() {
        // 判断是否正在剪辑视频
        CropTask task = cropManager.getTask(cropInfo);
        // The same confirmation as the back button before leaving during a crop.
        if (task != null && task.cropping) {
            ConfirmDialog cd = DialogFactory.createConfirmDialog(this, getString(2131165416));
            cd.setConfirmListener(new BackPressedConfirmListener(this, cd));
            cd.autoDismiss = true;
            cd.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onThumbsLoaded(List<ThumbItem> list) {
        // The list is copied into an array on the calling thread before the update is posted to
        // the handler.
        final ThumbItem[] items = list.toArray(new ThumbItem[list.size()]);
        handler.post(new ThumbsUpdateRunnable(this, items));
    }

    /**
     * 更新电量
     */
    final void updateBattery() {
        final PhoneService phoneService = SdkManager.getInstance().phoneService;
        int val = phoneService.batteryMonitor.getBatteryState().getLevel();

        int bg = 0;
        // Thresholds use strict greater-than: 96 and up, 71 to 95, 51 to 70, 26 to 50, 6 to 25,
        // and 5 or less each get their own icon.
        if (val > 95)
            bg = 2130837655;
        else if (val > 70)
            bg = 2130837654;
        else if (val > 50)
            bg = 2130837653;
        else if (val > 25)
            bg = 2130837652;
        else if (val > 5)
            bg = 2130837651;
        else
            bg = 2130837650;
        if (phoneService.batteryMonitor.getBatteryState().isCharging()) {
            chargingIcon.setVisibility(View.VISIBLE);
            // When charging, only levels 25 or less switch to charging icons; for example, 20
            // while charging uses the second charging icon, while 60 keeps the icon for levels
            // above 50.
            if (val <= 5)
                bg = 2130837647;
            else if (val <= 25)
                bg = 2130837648;
        } else {
            chargingIcon.setVisibility(View.GONE);
        }
        // 更改背景
        batteryIcon.setImageResource(bg);
        // The text shows the raw level, for example "60%".
        batteryText.setText(val + "%");
    }
}
