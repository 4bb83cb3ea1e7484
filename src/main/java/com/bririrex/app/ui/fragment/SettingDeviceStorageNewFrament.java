/*
 * Shows a camera device's storage page: partition sizes, a usage circle chart, a card health score
 * and alert banners, plus the wait dialog and polling used while the card is formatting. When the
 * device supports storage statistics, onCreateView binds the views and registers this fragment for
 * two device-manager events and eight numeric feature-manager ids, and onResume then starts
 * StorageStatisLoadTask. Every event goes through handleEvent, which posts StorageAlertRunnable to
 * the application's UI handler. updateAlerts rebuilds the banners from the feature manager's
 * msgMap and ends in checkFormatState, which keeps the wait dialog and the 400 ms format timer in
 * step with storageStatis.formatting. onDestroy unregisters from both managers and stops that
 * timer.
 */
package com.bririrex.app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bririrex.app.R;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.device.model.CameraDevice;
import com.bririrex.app.sdk.bz.device.model.DeviceConfig;
import com.bririrex.app.sdk.bz.device.model.DeviceStorageInfo;
import com.bririrex.app.sdk.bz.device.model.PartitionInfo;
import com.bririrex.app.sdk.bz.device.service.DeviceManager;
import com.bririrex.app.sdk.bz.feature.service.FeatureManager;
import com.bririrex.app.sdk.event.EventHandler;
import com.bririrex.app.sdk.handler.WeakHandler;
import com.bririrex.app.sdk.utils.Logger;
import com.bririrex.app.sdk.utils.SizeFormatter;
import com.bririrex.app.sdk.utils.TaskRunner;
import com.bririrex.app.ui.widget.ArcProgressView;
import com.bririrex.app.ui.widget.CircleChartView;
import com.bririrex.app.ui.widget.LineChartView;
import com.bririrex.app.ui.widget.dialog.ConfirmDialog;
import com.bririrex.app.ui.widget.dialog.DialogFactory;
import com.bririrex.app.ui.widget.dialog.FormatWaitDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;

/**
 * Function: 设备存储空间配置fragment
 */
public class SettingDeviceStorageNewFrament extends AbsFragment implements EventHandler {
    String logTag = "SettingDeviceStorageNewFrament";
    CameraDevice device;
    private DeviceConfig deviceConfig;
    /**
     * Same object as device.storageInfo, so changes made to the device's storage info are what the
     * chart, score and alert code here read.
     */
    DeviceStorageInfo storageStatis;
    DeviceManager deviceManager;
    List<PartitionInfo> partitions;
    private FeatureManager messageCenter;
    private Context context;

    WeakHandler<SettingDeviceStorageNewFrament> handler = new StorageFragmentHandler(this, this);

    /** For the system's re-creation: the device comes back from the arguments. */
    public SettingDeviceStorageNewFrament() {
        this.deviceManager = SdkManager.getInstance().deviceManager;
        this.messageCenter = SdkManager.getInstance().featureManager;
    }

    /**
     * partitions is parsed only here (or, after re-creation, in onCreateView) and never
     * reassigned, so the size texts show the storage data read when the fragment was built.
     */
    public SettingDeviceStorageNewFrament(Context context, CameraDevice device) {
        this.context = context;
        this.device = device;
        this.deviceManager = SdkManager.getInstance().deviceManager;
        this.deviceConfig = device.config;
        this.storageStatis = device.storageInfo;
        this.partitions = storageStatis.parsePartitions(SdkManager.getInstance().storageService.getStorageData(device));
        this.messageCenter = SdkManager.getInstance().featureManager;
        // The uuid and bssid saved here are what onCreateView passes to findDevice to find the
        // device again when the no-argument constructor built the fragment.
        Bundle args = new Bundle();
        args.putString("extra_uuid", device.uuid);
        args.putString("extra_bssid", device.bssid);
        setArguments(args);
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected String getTitle() {
        return getStr(R.string.main_tab_setting_item_storage);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A null device means the no-argument constructor ran, so the device, its config, storage
        // info and partitions are rebuilt from the saved uuid and bssid, and the activity becomes
        // the context that the format wait dialog uses.
        if (device == null) {
            context = getActivity();
            device = deviceManager.findDevice(getArguments().getString("extra_uuid"), getArguments().getString("extra_bssid"));
            deviceConfig = device.config;
            storageStatis = device.storageInfo;
            partitions = storageStatis.parsePartitions(SdkManager.getInstance().storageService.getStorageData(device));
        }
        View view = null;
        // Without statistics support only the plain layout is inflated: no view fields are bound
        // and no listeners are registered, and onResume skips loading on the same flag.
        if (!device.storageStatisSupported) {
            view = inflater.inflate(R.layout.setting_device_storage, null);
            ViewGroup.LayoutParams layParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(layParams);
        } else {
            view = inflater.inflate(R.layout.setting_device_storage_page, null);
            ViewGroup.LayoutParams layParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(layParams);
            tipTitleText = (TextView) view.findViewById(R.id.tip_title_text);
            detailLink = (TextView) view.findViewById(R.id.detail_link);
            topAlertLayout = (RelativeLayout) view.findViewById(R.id.top_alert_layout);
            topAlertText = (TextView) view.findViewById(R.id.top_tip_text);
            storageChart = (CircleChartView) view.findViewById(R.id.storage_chart);
            legendLayout = (LinearLayout)view.findViewById(R.id.legend_layout);
            primarySizeText = (TextView) view.findViewById(R.id.primary_size);
            secondarySizeText = (TextView) view.findViewById(R.id.secondary_size);
            healthLayout = (RelativeLayout) view.findViewById(R.id.health_layout);
            trendChart = (LineChartView) view.findViewById(R.id.trend_chart);
            trendChart.setPaintColor(R.color.line_chart_color);
            chartLayout = (RelativeLayout) view.findViewById(R.id.trend_chart_layout);
            healthProgress = (ArcProgressView) view.findViewById(R.id.health_progress);
            bottomAlertLayout = (RelativeLayout) view.findViewById(R.id.bottom_alert_layout);
            tipText = (TextView) view.findViewById(R.id.tip_text);
            daysText = (TextView) view.findViewById(R.id.days_text);
            hoursText = (TextView) view.findViewById(R.id.hours_text);
            countText = (TextView) view.findViewById(R.id.count_text);
            errorText = (TextView) view.findViewById(R.id.error_text);
            
            statusIcon = (ImageView) view.findViewById(R.id.status_icon);
            dividerView = view.findViewById(R.id.divider1);

            // Registration happens only in the statistics branch, while onDestroy unregisters from
            // both managers either way.
            registerListeners();
            bindDetailClick();
        }
        return view;
    }

    private void registerListeners() {
        deviceManager.register(DeviceManager.EVENT_STORAGE_CHANGED, this);
        deviceManager.register(DeviceManager.EVENT_CONFIG_CHANGED, this);
        // These eight numeric ids are the same ones updateAlerts looks for among the feature
        // manager's msgMap keys.
        messageCenter.register(327937, this);
        messageCenter.register(327938, this);
        messageCenter.register(327939, this);
        messageCenter.register(327941, this);
        messageCenter.register(327940, this);
        messageCenter.register(327942, this);
        messageCenter.register(327943, this);
        messageCenter.register(327944, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (device.storageStatisSupported) {
            // Runs on every resume, so each return to the page hands a fresh StorageStatisLoadTask
            // to TaskRunner.
            loadRemoteStatis();
        }
    }

    final void loadRemoteStatis() {
        TaskRunner.execute(new StorageStatisLoadTask(this));
    }
    
    private long parseDateMillis(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date currentDate = new Date();
        // When the text does not parse as year-month-day, the stack trace is printed and the time
        // of the call is returned instead, so a bad value never throws.
        try {
            currentDate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return currentDate.getTime();
    }

    final void refreshStatisticView() {

        Logger.debug(logTag, "remoteStatis:" + storageStatis.toString());
        // Remaining life is lifeTotal minus lifeUsed, shown as a bare number.
        daysText.setText(String.valueOf(storageStatis.lifeTotal - storageStatis.lifeUsed));
        hoursText.setText(storageStatis.recordHours + "h");
        countText.setText(String.valueOf(storageStatis.normalCount));
        errorText.setText(storageStatis.errorCount + getString(R.string.cam_storage_seg_unit));

        updateSizeTexts();
        updateStorageChart();

        // A card counts as good only with at least 24 recorded hours and at least 2 normal counts;
        // otherwise the bad score is used and setSdcardBad switches the arc's state. Example:
        // recordHours 30 with normalCount 1 still takes the bad branch.
        if (storageStatis.recordHours >= 24 && storageStatis.normalCount >= 2) {
            Logger.debug(logTag, "is good sdcard");
            healthProgress.setSdcardBad(false);
            sdHealthScore = calcGoodHealthScore();
        } else {
            Logger.debug(logTag, "is bad sdcard");
            healthProgress.setSdcardBad(true);
            sdHealthScore = calcBadHealthScore();
        }

        Logger.debug(logTag, "newSdHealthScore:" + sdHealthScore);
        healthProgress.setProgress(sdHealthScore);
    }

    private void updateSizeTexts() {
        // The first partition decides the layout: a primary first partition fills the primary text
        // and, when there is a second, the second fills the secondary text; a non-primary first
        // partition goes to the secondary text with primary set to 0G, and any further partitions
        // are not shown. An empty list shows 0G in both.
        if (partitions.size() == 0) {
            primarySizeText.setText("0G");
            secondarySizeText.setText("0G");

        } else if (partitions.size() == 1) {
            if (partitions.get(0).isPrimary)  {//primary
                primarySizeText.setText(SizeFormatter.format(partitions.get(0).totalSize));
                secondarySizeText.setText("0G");
            }else {//secondary
                primarySizeText.setText("0G");
                secondarySizeText.setText(SizeFormatter.format(partitions.get(0).totalSize));
            }
        } else if(partitions.size() > 1){
            if (partitions.get(0).isPrimary) { //primary
                primarySizeText.setText(SizeFormatter.format(partitions.get(0).totalSize));
                secondarySizeText.setText(SizeFormatter.format(partitions.get(1).totalSize));
            }else {  //secondary
                primarySizeText.setText("0G");
                secondarySizeText.setText(SizeFormatter.format(partitions.get(0).totalSize));  
            }
        } 
    }

    /**
     * Converts sizes to degrees of a 360 circle: pictureSize 2 of storeAllSize 16 gives 0.125 * 360 =
     * 45. The (int) cast truncates. When hasData() is false nothing is set and the chart keeps its
     * previous angles.
     */
    final void updateStorageChart() {
        if (storageStatis.hasData()) {
            int picPro = (int) ((double) storageStatis.pictureSize / (double) storageStatis.storeAllSize * 360);
            Logger.debug(logTag, "setStorageStatisticsInfo remoteStatis.pictureSize = " + storageStatis.pictureSize + ", storeAllSize = "
                    + storageStatis.storeAllSize);
            Logger.debug(logTag, "picPro:" + picPro);

            int videoPro = (int) ((double) storageStatis.getVideoSize() / (double) storageStatis.storeAllSize * 360);
            Logger.debug(logTag, "setStorageStatisticsInfo remoteStatis.getVideoSize = " + storageStatis.getVideoSize()
                    + ", storeAllSize = " + storageStatis.storeAllSize);
            Logger.debug(logTag, "videoPro:" + videoPro);
            // Only the lower bound of picPro and the upper bound of videoPro are clamped; the
            // other two bounds go to setProgress as computed.
            if (picPro < 0) {
                picPro = 0;
            }
            if (videoPro > 360) {
                videoPro = 360;
            }
            storageChart.setProgress(picPro, videoPro);
        }
    }

    final void cancelStatTimer() {
        // The null check and the reset to null make repeated calls harmless.
        if (statTimer != null) {
            statTimer.cancel();
            statTimer.purge();
            statTimer = null;
        }
    }

    // 计算良品度,共两个分值,换算成百分比
    private int calcGoodHealthScore() {
        int newSdHealthScore = 0;
        // Returns 0 when lifeTotal is 0 or there are no counts at all, which also avoids dividing
        // by zero. Example: lifeTotal 100, lifeUsed 20, normalCount 8, errorCount 2 gives (0.8 +
        // 0.8) / 2 * 100 = 80.
        if (storageStatis.lifeTotal == 0 || storageStatis.normalCount + storageStatis.errorCount == 0) {
            return newSdHealthScore;
        }

        // 第一个分值(使用度),(总量-已用)/总量
        double firstScore = (storageStatis.lifeTotal - storageStatis.lifeUsed) / (double) storageStatis.lifeTotal;
        // 第二个分值(完整度),正常次数/总次数
        double secondScore = storageStatis.normalCount / (double) (storageStatis.normalCount + storageStatis.errorCount);

        // The mean of the two ratios is scaled by 100 and truncated by the int cast.
        newSdHealthScore = (int) ((firstScore + secondScore) / 2 * 100);
        return newSdHealthScore;
    }

    // 计算不良度,共两个分值,换算成百分比
    private int calcBadHealthScore() {
        int newSdHealthScore = 0;
        // Same guard as the good score. With the same figures (lifeTotal 100, lifeUsed 20,
        // normalCount 8, errorCount 2) the ratios are 0.2 and 0.2, giving 20, the complement of
        // the good score's 80.
        if (storageStatis.lifeTotal == 0 || storageStatis.normalCount + storageStatis.errorCount == 0) {
            return newSdHealthScore;
        }

        // 第一个分值(使用度),已用/总量
        double firstScore = storageStatis.lifeUsed / (double) storageStatis.lifeTotal;
        // 第二个分值(完整度),异常次数/总次数
        double secondScore = storageStatis.errorCount / (double) (storageStatis.normalCount + storageStatis.errorCount);

        newSdHealthScore = (int) ((firstScore + secondScore) / 2 * 100);
        return newSdHealthScore;
    }
    
    private void bindDetailClick() {
        detailLink.setOnClickListener(new StorageDetailClickListener(this));
    }

    // 显示格式化sdcard的弹框
    final void showConfirmDialog() {
        // A new dialog is built only when none exists or the last one is no longer showing, so
        // repeated taps never stack two confirm dialogs.
        if (this.confirmDialog == null || !this.confirmDialog.isShowing()) {
            this.confirmDialog = DialogFactory.createConfirmDialog(this.getActivity(),
                    getStr(R.string.sdcard_format_dialog_confirm_msg));
            this.confirmDialog.autoDismiss = true;
            this.confirmDialog.setConfirmListener(new FormatConfirmListener(this));
            this.confirmDialog.setCancelListener(new FormatCancelListener(this));
            this.confirmDialog.autoDismiss = true;
            this.confirmDialog.show();
        }
    }

    // 更新 提示告警
    final void updateAlerts() {
        String topAlertStr = "";
        String bottomAlertStr = "";
        // Both flags start false on every call, so a banner stays visible only while one of its
        // conditions still holds.
        hasTopAlert = false;
        hasBottomAlert = false;

        // The almost-full check runs first, so any matching top-banner message id below replaces
        // its text.
        if (storageStatis.hasData() && storageStatis.isAlmostFull()) {
            hasTopAlert = true;
            topAlertStr = getStr(R.string.sdcard_no_enough_good);
        }

        // Keys are checked in the map's iteration order; when several top-banner ids are present
        // the last one visited sets the text, and likewise for the two bottom-banner ids. Two ids
        // also set tipTitleText to the warn string, which this method never resets.
        for (int msg : messageCenter.msgMap.keySet()) {
            if (msg == 327937) {
                hasTopAlert = true;
                topAlertStr = getStr(R.string.sdcard_no_sapce_store);
            }else if (msg == 327938) {
                hasTopAlert = true;
                topAlertStr = getStr(R.string.sdcard_no_use_or_format);
                tipTitleText.setText(getStr(R.string.warn));
            } else if (msg == 327939) {
                hasTopAlert = true;
                topAlertStr = getStr(R.string.sdcard_not_found);
            } else if (msg == 327940) {
                hasTopAlert = true;
                topAlertStr = getStr(R.string.format_fail);
                tipTitleText.setText(getStr(R.string.warn));
            } else if (msg == 327941) {
                hasTopAlert = true;
                topAlertStr = getStr(R.string.sdcard_has_miss);
            } else if (msg == 327942) {
                topAlertStr = getStr(R.string.sdcard_no_enough_good);
                hasTopAlert = true;
            } else if (msg == 327943) {
                // The 24 and 2 filled into these messages are the same thresholds
                // refreshStatisticView uses to call a card good.
                bottomAlertStr = String.format(getStr(R.string.sdcard_alert_combine_msg), 24);
                hasBottomAlert = true;
            } else if (msg == 327944) {
                bottomAlertStr = String.format(getStr(R.string.sdcard_alert_error_msg), 2);
                hasBottomAlert = true;
            }
        }

        if (hasTopAlert) {
            topAlertLayout.setVisibility(View.VISIBLE);
            topAlertText.setText(topAlertStr);
        } else {
            topAlertLayout.setVisibility(View.GONE);
        }

        if (hasBottomAlert) {
            bottomAlertLayout.setVisibility(View.VISIBLE);
            tipText.setText(bottomAlertStr);
        } else {
            bottomAlertLayout.setVisibility(View.GONE);
        }

        // Runs after every banner update, so each event also resyncs the format wait dialog and
        // polling.
        checkFormatState();
    }

    // 检查正在格式化标志,同步等待框与轮询
    final void checkFormatState(){
        // Nothing changes only while formatting is true and a wait dialog is already showing.
        // Otherwise the counter is zeroed and any dialog dismissed; then formatting true shows a
        // fresh dialog and restarts polling, and formatting false stops polling. Example:
        // formatting false with a dialog up dismisses it and stops the timer.
        if(!storageStatis.formatting || waitDialog == null || !waitDialog.isShowing()){
                    resetFormatState();
                    if(storageStatis.formatting){
                        showFormatWaitDialog();
                        // 启动轮询
                        startFormatTimer();
                    }else{
                        stopFormatTimer();
                    }
        }

    }

    private void showFormatWaitDialog() {
        // Uses the context field, which comes from the constructor or, after re-creation, from the
        // activity; 60 is passed as the dialog's timeout.
        waitDialog = new FormatWaitDialog(context, "sdcard_storage_format_wait");
        waitDialog.showWithTimeout(60);
    }

    private void startFormatTimer() {
        // Stopping first keeps at most one format timer alive.
        stopFormatTimer();
        // A daemon timer, so its thread does not keep the process running; FormatStateTimerTask
        // runs on that thread at once and then every 400 ms.
        formatTimer = new Timer("format_storage_timer", true);
        formatTimer.schedule(new FormatStateTimerTask(this), 0L, 400L);
    }

    private void stopFormatTimer() {
        if (formatTimer != null) {
            formatTimer.purge();
            formatTimer.cancel();
            // Clearing the field lets later calls see that no timer is running.
            formatTimer = null;
        }
    }
    private void resetFormatState() {
        // Zeroing formatCounter gives each new format wait a fresh count.
        formatCounter = 0;
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from both managers even when registerListeners never ran, then stops any
        // format polling.
        super.onDestroy();
        messageCenter.unregister(this);
        this.deviceManager.unregister(this);
        
        stopFormatTimer();
    }
    FormatWaitDialog  waitDialog;
    ConfirmDialog confirmDialog;
    private boolean hasTopAlert;
    private boolean hasBottomAlert;

    int sdHealthScore;
    TextView tipTitleText;
    private TextView detailLink;
    private RelativeLayout topAlertLayout;
    private TextView topAlertText;
    private CircleChartView storageChart;
    LinearLayout legendLayout;
    private TextView primarySizeText;
    private TextView secondarySizeText;
    RelativeLayout healthLayout;
    LineChartView trendChart;
    RelativeLayout chartLayout;
    ArcProgressView healthProgress;
    private RelativeLayout bottomAlertLayout;
    private TextView tipText;
    private TextView daysText;
    private TextView hoursText;
    private TextView countText;
    private TextView errorText;
    
    ImageView statusIcon;
    View dividerView;
    private Timer statTimer;
    int formatCounter = 0;
    int pollCounter = 0;
    private Timer formatTimer;
   

    @Override
    public boolean handleEvent(int msgId, Object msg) {
        // Every registered event, whatever its msgId or payload, posts the same
        // StorageAlertRunnable to the application's uiHandler, so the resulting work runs through
        // that handler rather than inside this callback.
        VApplication.getInstance().uiHandler.post(new StorageAlertRunnable(this));
        return false;
    }
}
