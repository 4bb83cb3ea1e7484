/*
 * Shows details for one device, found by uuid and bssid from the intent extras. onCreate picks the
 * demo or normal layout from SdkConfig, binds the views, sizes the photo and sets which fixed info
 * rows show. The info list starts hidden, and a click on the title row goes to
 * InfoListToggleListener. When the device is connected, onResume starts LoadDeviceInfoTask on
 * TaskRunner each time. The adapter, listener and task each receive this activity, so the
 * package-private fields are the state they share.
 */
package com.bririrex.app.ui.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.DeviceType;
import com.bririrex.app.sdk.SdkConfig;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.device.model.CameraDevice;
import com.bririrex.app.sdk.bz.device.model.DeviceInfo;
import com.bririrex.app.sdk.bz.device.service.DeviceManager;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.TaskRunner;

import java.util.List;

/**
 * 设备信息展示界面
 * 
 */
public class DeviceInfoActivity extends AbsActionbarActivity {
    /**
     * Set once in onCreate. onCreate and onResume read device.connected without a null check, so
     * the extras must name a device the manager can find.
     */
    CameraDevice device;
    List<DeviceInfo> deviceInfos;
    private ImageView photoView;
    TextView nameText, ssidText;
    View nameRow, modelRow, ssidRow, passwordRow;
    ListView infoList;
    DeviceInfoAdapter infoAdapter;
    DeviceManager deviceManager;
    ImageView arrowView;
    private View bindHint;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    
        setContentView(SdkConfig.useDemoInfoLayout()?R.layout.device_info_layout_demo:R.layout.device_info_layout);
        getSupportActionBar().setTitle(R.string.setting_commonsetting_label_item_deviceinfo);
        setHomeEnabled(true);
        context = this;
        deviceManager = SdkManager.getInstance().deviceManager;

        // Both extras go to the lookup: "extra_uuid" and "extra_bssid".
        device = deviceManager.findDevice(getIntent().getStringExtra("extra_uuid"), getIntent().getStringExtra("extra_bssid"));

        bindHint = findViewById(R.id.bind_hint);
        // The bind hint stays visible only when the device is connected.
        if (!device.connected) {
            bindHint.setVisibility(View.GONE);
        }
        

        photoView = (ImageView) findViewById(R.id.device_image);
        nameText = (TextView) findViewById(R.id.name_text);
        nameRow = findViewById(R.id.name_row);
        modelRow = findViewById(R.id.model_row);
        ssidText = (TextView) findViewById(R.id.ssid_text);
        ssidRow = findViewById(R.id.ssid_row);
        passwordRow = findViewById(R.id.password_row);
        infoList = (ListView) findViewById(R.id.info_list);
        infoList.setVerticalScrollBarEnabled(false);
        // Hidden until the title row is clicked. InfoListToggleListener receives the activity and
        // can reach infoList and arrowView.
        infoList.setVisibility(View.GONE);
        arrowView = (ImageView) findViewById(R.id.arrow);
        View titleView = findViewById(R.id.title_layout);
        titleView.setOnClickListener(new InfoListToggleListener(this));
        infoAdapter = new DeviceInfoAdapter(this);
        // The header uses the demo or normal variant from the same SdkConfig flag as the content
        // view. It is inflated with no parent.
        infoList.addHeaderView(View.inflate(context, SdkConfig.useDemoInfoLayout()?R.layout.device_info_list_header_demo:R.layout.device_info_list_header, null));

        TextView deviceNameText = (TextView) findViewById(R.id.device_name);
        deviceNameText.setText(device.name);
        // adjust image height
        adjustPhotoHeight();
       
        // This runs first, so in the demo layout the block below hides the three rows whatever
        // visibility updateRowVisibility chose.
        updateRowVisibility();
        if (SdkConfig.useDemoInfoLayout()) {
            findViewById(R.id.devicename_row).setVisibility(View.GONE);
            findViewById(R.id.devicename_div).setVisibility(View.GONE);
            findViewById(R.id.devicemodel_row).setVisibility(View.GONE);
            findViewById(R.id.devicemodel_div).setVisibility(View.GONE);
            findViewById(R.id.deviceversion_row).setVisibility(View.GONE);
            findViewById(R.id.deviceversion_div).setVisibility(View.GONE);
        }
    }

    /**
     * Sets the photo height to match the background drawable's aspect ratio at the screen's
     * shorter side. For example, with a 720x400 drawable on a 1080x1920 screen, the width is 1080
     * and the height is 400*1080/720+5 = 605. Multiplying before dividing keeps integer division
     * from losing precision.
     */
    private void adjustPhotoHeight() {
        Drawable bg = getResources().getDrawable(R.drawable.bkg_page2);
        int bgHeight = bg.getIntrinsicHeight();
        int bgWidth = bg.getIntrinsicWidth();
        DisplayMetrics m = getResources().getDisplayMetrics();
        int width = m.widthPixels;
        // Uses the shorter side, so landscape gets the same height as portrait.
        if (m.widthPixels > m.heightPixels) {
            width = m.heightPixels;
        }
        photoView.getLayoutParams().height = bgHeight * width / bgWidth + 5;
    }

    /**
     * Hides the name, model and version rows with their dividers for Custom_NE. Otherwise each row
     * shows only when its string resource is non-empty, and the name row is also hidden when
     * SdkConfig.supportsCard is set. The container is made visible first in both cases.
     */
    private void updateRowVisibility() {
        findViewById(R.id.info_layout).setVisibility(View.VISIBLE);
        if(SdkConfig.deviceType == DeviceType.Custom_NE){
            findViewById(R.id.devicename_row).setVisibility(View.GONE);
            findViewById(R.id.devicename_div).setVisibility(View.GONE);
            findViewById(R.id.devicemodel_row).setVisibility(View.GONE);
            findViewById(R.id.devicemodel_div).setVisibility(View.GONE);
            findViewById(R.id.deviceversion_row).setVisibility(View.GONE);
            findViewById(R.id.deviceversion_div).setVisibility(View.GONE);
        } else {
            // 设备名称
            String name = getString(R.string.deviceinfo_devicename_label);
            // For example, a non-empty label with supportsCard false gives VISIBLE, and the same
            // label with supportsCard true gives GONE.
            int nameVisibility = (StringUtils.isEmpty(name) || SdkConfig.supportsCard) ? View.GONE : View.VISIBLE;
            findViewById(R.id.devicename_row).setVisibility(nameVisibility);
            findViewById(R.id.devicename_div).setVisibility(nameVisibility);
            ((TextView) findViewById(R.id.devicename_field)).setText(name);
            // 设备型号
            String model = getString(R.string.deviceinfo_devicemodel_value);
            int modelVisibility = StringUtils.isEmpty(model) ? View.GONE : View.VISIBLE;
            findViewById(R.id.devicemodel_row).setVisibility(modelVisibility);
            findViewById(R.id.devicemodel_div).setVisibility(modelVisibility);
            ((TextView) findViewById(R.id.devicemodel_field)).setText(model);
            // 设备版本号
            String version = getString(R.string.deviceinfo_deviceversion_value);
            int versionVisibility = StringUtils.isEmpty(version) ? View.GONE : View.VISIBLE;
            findViewById(R.id.deviceversion_row).setVisibility(versionVisibility);
            findViewById(R.id.deviceversion_div).setVisibility(versionVisibility);
            ((TextView) findViewById(R.id.deviceversion_field)).setText(version);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Device info is reloaded on every resume, but only when the device is connected.
        if(device.connected) {
            loadDeviceInfo();
        }
    }

    private void loadDeviceInfo() {
        // This runs off the calling thread through TaskRunner, and the task receives this
        // activity.
        TaskRunner.execute(new LoadDeviceInfoTask(this));
    }

    /** 构建标题 */
    final String buildDeviceTitle() {
        DeviceInfo info = device.deviceInfo;
        StringBuilder title = new StringBuilder();
        title.append(info.name).append("\n");
        title.append(info.model);
        return title.toString();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // Respond to the action bar's Up/Home button
        case android.R.id.home:
            // 左上角【返回按钮】功能
            finish();
            return true;
        default:
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected boolean showHomeButton() {
        return false;
    }
}
