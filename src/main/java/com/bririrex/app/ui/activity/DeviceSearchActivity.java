/*
 * Lists camera access points from the SDK scan service, keeping those whose ssid SsidHelper can
 * name and that no connected device already matches, and lets the user pick one to connect.
 * onCreate loads, sorts and filters the results, then builds the views, wires the listeners and
 * starts a ScanTask. The selection fields are shared through this activity with the adapter,
 * listener and task classes. The connecting flag stops a second ConnectTask, and
 * EVENT_CONNECT_DONE closes the progress dialog. The demo layout flag swaps the layout, hides the
 * action bar and adds four extra buttons.
 */
package com.bririrex.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.SdkConfig;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.device.model.CameraDevice;
import com.bririrex.app.sdk.bz.wifi.model.SearchResult;
import com.bririrex.app.sdk.bz.wifi.service.ScanService;
import com.bririrex.app.sdk.event.EventHandler;
import com.bririrex.app.sdk.ssid.SsidHelper;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.TaskRunner;
import com.bririrex.app.ui.widget.dialog.WaitingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceSearchActivity extends AbsActionbarActivity implements EventHandler{
    LayoutInflater layoutInflater;
    /**
     * Read by the adapter. It is replaced in onCreate and can be cleared by updateListState.
     */
    List<SearchResult> searchResults;

    private InputMethodManager inputMethodManager;
    private Button searchButton;
    private View clearButton;
    private TextView statusText;
    EditText searchInput;
    ListView resultList;
    TextView emptyText;
    SearchResultAdapter resultAdapter;

    /**
     * Defaults to true when the intent has no "isjumpHome" extra.
     */
    boolean jumpHome = true;
    private ActionBar actionBar = null;
    /**
     * The last selection, written together by selectItem. updateListState clamps the index before
     * reusing it.
     */
    String selectedSsid = "";
    int selectedIndex = 0;
    /**
     * Set by connectDevice so a second tap does not start another ConnectTask. handleEvent checks
     * it before closing the dialog.
     */
    boolean connecting = false;
    WaitingDialog progressDialog;
    int pendingValue;
    private View refreshButton;
    private View connectButton;
    private View wifiButton;
    private View helpButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // 使用对应的Layout
        setContentView(SdkConfig.useDemoSearchLayout()?R.layout.device_search_layout_demo:R.layout.device_search_layout);
        getSupportActionBar().setTitle(R.string.devicemgr_scandevice_page_title);
        if(SdkConfig.useDemoSearchLayout()) {
            getSupportActionBar().hide();
        }
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        searchResults = sdk.scanService.getScanResults();
        // Collections.sort orders the service's list in place, using SearchResult's natural order.
        // filterDevices then copies the entries in that order.
        Collections.sort(searchResults);
        searchResults = filterDevices(searchResults, SdkManager.getInstance().deviceManager.getConnectedDevices());
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        jumpHome = getIntent().getBooleanExtra("isjumpHome", true);

        actionBar = getSupportActionBar();

        // 关联控件
        initViews();
        // 绑定UI事件
        bindListeners();
        // 启动Activity就扫描
        startScan();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.device_search_activity_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // Respond to the action bar's Up/Home button
        case android.R.id.home:
            // 左上角【返回按钮】功能
            Intent intent = new Intent();
            // Back or Up reports RESULT_CANCELED with an empty intent.
            setResult(RESULT_CANCELED, intent);
            this.finish();
            return true;
        case R.id.action_refresh:
            // 刷新按钮
            startScan();
            return true;
        default:
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    /** 关联控件 */
    private void initViews() {
        searchButton = (Button) findViewById(R.id.search_button);
        clearButton = findViewById(R.id.clear_input);
        statusText = (TextView) findViewById(R.id.status_text);
        searchInput = (EditText) findViewById(R.id.search_input);
        // Input is capped at 32 characters.
        searchInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(32) });
        resultList = (ListView) findViewById(R.id.result_list);
        resultList.setVerticalScrollBarEnabled(false);
        // A transparent selector removes the default press highlight on rows.
        resultList.setSelector(new ColorDrawable(Color.TRANSPARENT));
        if(SdkConfig.useDemoSearchLayout()) {
            resultList.setDivider(new ColorDrawable(getResources().getColor(R.color.item_divide_color)));
            resultList.setDividerHeight(1);
        }
        resultAdapter = new SearchResultAdapter(this);
        resultList.setAdapter(resultAdapter);
        emptyText = (TextView) findViewById(R.id.empty_list);
        // Stops the full-screen extract editor from covering the list in landscape.
        searchInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        if(SdkConfig.useDemoSearchLayout()) {
            refreshButton = findViewById(R.id.ib_refresh);
            connectButton = findViewById(R.id.ib_connect);
            connectButton.setVisibility(View.VISIBLE);
            wifiButton = findViewById(R.id.ib_wifi);
            helpButton = findViewById(R.id.ib_help);
        }
        // searchResults is already set and statusText and searchInput are bound above, so a
        // non-empty list can select an item here.
        updateListState();
    }
    
    /** 过滤掉已连接的设备 */
    public List<SearchResult> filterDevices(List<SearchResult> results, List<CameraDevice> devices) {
        List<SearchResult> searchResults = new ArrayList<SearchResult>();
        for (SearchResult info : results) {
            if (SsidHelper.getDeviceName(info.ssid, null) == null) {
                continue;
            }
            boolean notConnected = true;
            for (CameraDevice device : devices) {
                if (info.mac.equals(device.bssid)) {
                    notConnected = false;
                }
            }
            if (notConnected)
                searchResults.add(info);
        }
        return searchResults;
    }

    /** 更新列表控件显示状态 */
    final void updateListState() {
        if (searchResults.size() > 0) {
            if (searchResults.size() == 1 && searchResults.get(0).mac.equals("00:00:00:00:00:00")) {
                resultList.setVisibility(View.GONE);
                statusText.setText(getString(R.string.devicesearch_searching_label));
                searchResults.clear();
                resultAdapter.notifyDataSetChanged();
                emptyText.setVisibility(View.VISIBLE);
            } else {
                // Keeps the index in range after the list shrinks. For example, index 4 with 3
                // results becomes 2.
                if (selectedIndex >= searchResults.size()) {
                    selectedIndex = searchResults.size() - 1;
                }
                resultList.setVisibility(View.VISIBLE);
                resultList.setSelection(selectedIndex);
                selectItem(selectedIndex);
                emptyText.setVisibility(View.GONE);
            }
        } else {
            // Unlike the single-entry branch, this branch leaves emptyText's visibility unchanged.
            resultList.setVisibility(View.GONE);
            statusText.setText(getString(R.string.devicesearch_searching_label));
        }
    }

    /** 绑定UI组件响应事件 */
    private void bindListeners() {
        // The event is handled in handleEvent; onDestroy unregisters this handler.
        eventDispatcher.register(ScanService.EVENT_CONNECT_DONE, this);
        resultList.setOnItemClickListener(new ResultItemClickListener(this));
        clearButton.setOnClickListener(new ClearInputListener(this));
        searchButton.setOnClickListener(new ConnectClickListener(this));

        // One listener serves all four demo buttons. It is created in either layout but only
        // attached in the demo layout, where those views are bound.
        DemoButtonListener clickListener = new DemoButtonListener(this);
        if(SdkConfig.useDemoSearchLayout()) {
            refreshButton.setOnClickListener(clickListener);
            connectButton.setOnClickListener(clickListener);
            wifiButton.setOnClickListener(clickListener);
            helpButton.setOnClickListener(clickListener);
        }
    }

    /** 开始扫描 */
    final void startScan() {
        // The scan runs off the calling thread through TaskRunner.
        TaskRunner.execute(new ScanTask(this));
    }

    /**  
     * 选择搜索到的设备信息
     *
     * @param index 设备在搜索结果中的位置
     */
    final void selectItem(int index) {
        SearchResult info = searchResults.get(index);
        // The input error is cleared only when the selection moves to a different ssid.
        if (!selectedSsid.equals(info.ssid)) {
            searchInput.setError(null);
        }
        statusText.setText(SsidHelper.getDeviceName(info.ssid, null));
        if (SsidHelper.isPasswordPreset()) {
            searchInput.setText(info.password);
        }
        selectedSsid = info.ssid;
        this.selectedIndex = index;
        // Makes the list rebind its rows after the selection fields change.
        resultAdapter.notifyDataSetChanged();
    }

    /** 隐藏输入框 */
    final void hideKeyboard() {
        searchInput.setError(null);
        inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    /** 连接设备 */
    void connectDevice(final SearchResult device) {
        // A call made while connecting is true returns without starting another task.
        if (connecting) {
            return;
        }
        connecting = true;
        TaskRunner.execute(new ConnectTask(this, device));
    }

    /**
     * 展示错误信息
     *
     * @param text 错误信息
     */
    void showError(String text) {
        searchInput.setError(text);
        // Focus moves to the input only when there is text to show.
        if (!StringUtils.isEmpty(text)) {
            searchInput.requestFocus();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in bindListeners.
        eventDispatcher.unregister(this);
    }

    @Override
    protected boolean showHomeButton() {
        return false;
    }

    @Override
    public boolean handleEvent(int what, Object obj) {
        switch (what) {
        case ScanService.EVENT_CONNECT_DONE:
            if(connecting && progressDialog != null) {
                progressDialog.close();
            }
            break;
        }
        return false;
    }     
}
