/*
 * Builds the "on road" screen: a view pager switched by four tabs shown in the action bar, and a
 * pull-to-refresh list whose header holds a rotating banner, a latest-message entry and shortcut
 * tiles. onCreateView wires the SDK services, tabs, pager and list, then queues an initial
 * background load and registers for SDK events. handleEvent turns those events into cache writes,
 * UI-thread updates, per-tab refreshes or message-count work. The tab state (currentTab,
 * canSwitch) is shared by the tab click handlers, updateTabStyles, the visibility callbacks and
 * the switch-done tasks posted on uiHandler. onDestroy unregisters, then writes topCategory
 * followed by categories to a cache in the background.
 */
package com.bririrex.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bririrex.app.sdk.DeviceType;
import com.bririrex.app.sdk.SdkConfig;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.bz.paiyouq.model.ResfragCategory;
import com.bririrex.app.sdk.bz.paiyouq.model.ResfragMsg;
import com.bririrex.app.sdk.event.EventHandler;
import com.bririrex.app.sdk.handler.WeakHandler;
import com.bririrex.app.sdk.utils.ImageUrlUtils;
import com.bririrex.app.sdk.utils.Logger;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.TaskRunner;
import com.bririrex.app.ui.R;
import com.bririrex.app.ui.activity.ActiveMainActivity;
import com.bririrex.app.ui.activity.MsgListActivity;
import com.bririrex.app.ui.activity.NearByActivity;
import com.bririrex.app.ui.activity.WebActivity;
import com.bririrex.app.ui.handlerview.OnRoadAttentionsView;
import com.bririrex.app.ui.handlerview.OnRoadCategoryView;
import com.bririrex.app.ui.handlerview.OnRoadNearbyHandlerView;
import com.bririrex.app.ui.util.DialogUtils;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.util.ImageLoader;
import com.bririrex.app.ui.widget.MapWrapView;
import com.bririrex.app.ui.widget.OnroadViewPager;
import com.bririrex.app.ui.widget.VNetworkImageView;
import com.bririrex.app.ui.widget.pulltorefresh.Mode;
import com.bririrex.app.ui.widget.pulltorefresh.OnRefreshListener;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshBase;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshListView;
import com.bririrex.app.ui.widget.viewflow.CircleFlowIndicator;
import com.bririrex.app.ui.widget.viewflow.ViewFlow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own click listener, SDK event handler and pull-to-refresh listener, so one
 * instance receives all three kinds of callback.
 */
public class OnRoadFramgent extends AbsTabFragment implements View.OnClickListener, EventHandler, OnRefreshListener<ListView>{
    ViewFlow flowView;
    CircleFlowIndicator flowIndicator;
    FlowAdapter flowAdapter;
    LinearLayout listHeader;
    RefreshListAdapter listAdapter;
    PullToRefreshListView refreshListView;

    /**
     * Filled by initIconIds during onCreateView.
     */
    ArrayList<Integer> iconIds = new ArrayList<Integer>();

    private TextView plazaTab, attentionTab, newsTab, nearbyTab;

    View rootView;
    private RelativeLayout topBar;
    public OnRoadCategoryView categoryView;
    public OnRoadAttentionsView attentionsView;
    OnRoadNearbyHandlerView nearbyHandler;

    private View tabBarView;
    private View tabContainer;
    View msgEntry;
    private View headerDivider;
    private LinearLayout activeLayout;
    private LinearLayout extraLayout;
    private LinearLayout ddpaiLayout;
    private LinearLayout nearbyLayout;

    List<ResfragMsg> msgList;
    /**
     * Static, so it is shared by every instance of this fragment rather than held per instance.
     */
    public static ResfragCategory sharedCategory;

    VNetworkImageView headerImage;
    TextView headerTitle;


    OnroadViewPager viewPager;
    private PagerChangeListener pageChangeListener;
    private OnRoadPagerAdapter pagerAdapter;
    com.bririrex.app.sdk.bz.paiyouq.service.ResfragService paiyouService;
    com.bririrex.app.sdk.bz.report.service.ReportService reportService;
    private DisplayMetrics screenMetrics;
    /**
     * Keeps the bundle passed to onCreateView.
     */
    private Bundle savedState;
    /**
     * Last value given to onVisibilityChanged; isPagerScrollable reads it.
     */
    private boolean userVisible;

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Selected tab: 0 plaza, 1 attention, 2 news, 3 nearby. This matches the tab_* cases in
     * onClick and the pager item that updateTabStyles selects.
     */
    int currentTab = 0;

    /**
     * screenWidth is the shorter screen side and coverHeight is its 16:9 height. For example, 1080
     * gives 1080*9/16 = 607 with integer division.
     */
    int screenWidth, coverHeight;
    /**
     * While true, showPromptDialog does nothing.
     */
    boolean clickLocked;
    /**
     * Cache key under which onDestroy saves topCategory and categories.
     */
    final static String CATE_OBJ = "OnRoadFramgentsave_obj_cache";

    /**
     * Command string handed to PutCategoryCacheTask when connectivity is lost.
     */
    private final static String PUT_CATE_CMD = "cache_obj_onroad_category_putSerialObjList";

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // This layout, inflated with no parent, is the view returned to the system. rootView below
        // is a separate layout from which initListView takes the list and the banner indicator.
        View fragView = inflater.inflate(R.layout.fragment_main, null);

        savedState = savedInstanceState;
        paiyouService = SdkManager.getInstance().resfragService;
        reportService = SdkManager.getInstance().reportService;
        // initTabs must run before updateTabStyles, which touches every tab TextView. viewPager is
        // still null at this point, so updateTabStyles skips the pager sync.
        initTabs(inflater);
        updateTabStyles();
        initIconIds();

        // Must be set before initListView, which looks up its views through rootView.
        rootView          = inflater.inflate(R.layout.fragment_onroad, null);
        topBar            = (RelativeLayout) rootView.findViewById(R.id.topBar);
        categoryView      = new OnRoadCategoryView(activity,this, -1, null);
        attentionsView    = new OnRoadAttentionsView(activity, this);
        nearbyHandler     = new OnRoadNearbyHandlerView(activity, this, savedInstanceState);

        viewPager = (OnroadViewPager) fragView.findViewById(R.id.main_viewpager);
        pagerAdapter = new OnRoadPagerAdapter(this, inflater);
        viewPager.setAdapter(pagerAdapter);
        pageChangeListener = new PagerChangeListener(this);
        viewPager.setOnPageChangeListener(pageChangeListener);

        initListView(inflater);
        // Hands a LoadInitialDataTask to TaskRunner; the view is returned without waiting for it.
        loadInitialData();

        // Registers for the event codes that handleEvent switches on. onDestroy unregisters from
        // both sources.
        SdkManager.getInstance().deviceInfo.register(131075, this);
        SdkManager.getInstance().resfragService.register(655617, this);
        SdkManager.getInstance().resfragService.register(655361, this);
        SdkManager.getInstance().resfragService.register(983041, this);
        return fragView;
    }

    /**
     * Appends three raw resource ids on each call, so it is called only once, from onCreateView.
     */
    private void initIconIds(){
        iconIds.add(2131165721);
        iconIds.add(2131166507);
        iconIds.add(2131165720);
    }

    /**
     * The inflated bar is what getActionBarView returns. All four tabs send their clicks to
     * onClick.
     */
    private void initTabs(LayoutInflater inflater){
        tabBarView   = inflater.inflate(R.layout.onroad_tabs, null);
        tabContainer = tabBarView.findViewById(R.id.tab_container);
        plazaTab     = (TextView) tabBarView.findViewById(R.id.tab_plaza);
        attentionTab = (TextView) tabBarView.findViewById(R.id.tab_attention);
        newsTab      = (TextView) tabBarView.findViewById(R.id.tab_news);
        nearbyTab    = (TextView) tabBarView.findViewById(R.id.tab_nearby);

        plazaTab.setOnClickListener(this);
        attentionTab.setOnClickListener(this);
        newsTab.setOnClickListener(this);
        nearbyTab.setOnClickListener(this);
    }

    private void initListView(LayoutInflater inflater){
        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.onroad_list);
        refreshListView.setVerticalScrollBarEnabled(false);
        listAdapter = new RefreshListAdapter(this);

        /**顶部最新消息栏*/
        listHeader = (LinearLayout) inflater.inflate(R.layout.listview_header, null);
        headerTitle = (TextView) listHeader.findViewById(R.id.msg_title);
        headerImage = (VNetworkImageView) listHeader.findViewById(R.id.msg_image);
        msgEntry =  listHeader.findViewById(R.id.new_msg_entry);
        msgEntry.setOnClickListener(this);
        // Starts hidden. onActivityResult hides it again after the message list returns with
        // request code 7.
        msgEntry.setVisibility(View.GONE);

        headerDivider    = listHeader.findViewById(R.id.headerDivider);
        activeLayout = (LinearLayout) listHeader.findViewById(R.id.onroad_active_layout);
        activeLayout.setOnClickListener(this);

        nearbyLayout = (LinearLayout) listHeader.findViewById(R.id.onroad_nearby_layout);
        nearbyLayout.setOnClickListener(this);
        ddpaiLayout = (LinearLayout) listHeader.findViewById(R.id.onroad_ddpai_layout);
        ddpaiLayout.setOnClickListener(this);
        extraLayout = (LinearLayout) listHeader.findViewById(R.id.onroad_extra_layout);
        extraLayout.setOnClickListener(this);
        // The active and extra tiles appear only when the SDK reports the active feature as
        // supported.
        if(SdkConfig.isActiveSupported()) {
            activeLayout.setVisibility(View.VISIBLE);
            extraLayout.setVisibility(View.VISIBLE);
        }else {
            activeLayout.setVisibility(View.GONE);
            extraLayout.setVisibility(View.GONE);
        }

        // One tile is shown for a single device type, and the header divider is hidden for
        // another.
        if(SdkConfig.deviceType == DeviceType.DDPai) {
            ddpaiLayout.setVisibility(View.VISIBLE);
        }else {
            ddpaiLayout.setVisibility(View.GONE);
        }
        if(SdkConfig.deviceType == DeviceType.Youmera) {
            headerDivider.setVisibility(View.GONE);
        }

        // Normalises the metrics to portrait so that sizes do not depend on orientation: 1920x1080
        // becomes width 1080, height 1920. The DisplayMetrics object returned by DisplayUtils is
        // itself changed.
        screenMetrics = DisplayUtils.getDisplayMetrics(this.getActivity());
        int screenMin = Math.min(screenMetrics.widthPixels, screenMetrics.heightPixels);
        screenMetrics.heightPixels = Math.max(screenMetrics.widthPixels, screenMetrics.heightPixels);
        screenMetrics.widthPixels  = screenMin;
        // Two thumbnail columns with three gaps of padt_10dp. With width 1080 and a 30px gap,
        // (1080-90)/2 = 495, and the 16:9 height is 495*0.5625 = 278.
        thumbWidth = (screenMetrics.widthPixels - getResources().getDimensionPixelSize(R.dimen.padt_10dp) * 3) /2;
        thumbHeight = (int)(thumbWidth * 0.5625f);

        screenWidth = screenMetrics.widthPixels;
        coverHeight = screenWidth*9/16;

        MapWrapView mapView = (MapWrapView)listHeader.findViewById(R.id.mapview);
        // The map in the header is given the inner ListView as its parent.
        mapView.setParentView(refreshListView.getRefreshableView());

        /**顶部轮播广告栏*/
        refreshListView.getRefreshableView().addHeaderView(listHeader);
        refreshListView.setMode(Mode.PULL_FROM_START);
        // The banner area is one third of the shorter screen side tall, for example 1080/3 =
        // 360px.
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                1 * screenMetrics.widthPixels / 3);
        listHeader.findViewById(R.id.adFlo).setLayoutParams(mLayoutParams);
        flowView = (ViewFlow) listHeader.findViewById(R.id.viewflow);
        flowAdapter = new FlowAdapter(this);
        flowView.setAdapter(flowAdapter);
        // Auto-play uses the 6000 time span set below; it is started in onResume and stopped in
        // onPause.
        flowView.setSideBuffer(3);
        flowIndicator = (CircleFlowIndicator) rootView.findViewById(R.id.viewflowindic);
        flowView.setFlowIndicator(flowIndicator);
        flowView.setTimeSpan(6000L);

        // The header is added before setAdapter, as older Android ListView requires.
        refreshListView.setAdapter(listAdapter);
        refreshListView.setOnRefreshListener(this);

    }

    @Override
    public View getActionBarView(){
        return tabBarView;
    }

    @Override
    public int getMenuResId(){
        return R.menu.onroad;
    }

    @Override
    public void onPrepareMenu(Menu menu, boolean visible) {
        // The search item of R.menu.onroad is always hidden on this screen.
        menu.findItem(R.id.menu_fragment_search).setVisible(false);
    }

    private void loadInitialData(){
        TaskRunner.execute(new LoadInitialDataTask(this));
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Without a network, the refresh waits: a RefreshRequestTask is passed to
        // networkState.requestNetwork instead of refreshing at once.
        if(!networkState.isAvailable()){
            networkState.requestNetwork(new RefreshRequestTask(this));
        }else{
            refreshData();
        }
    }

    /**
     * Refresh work runs as a RefreshDataTask on TaskRunner, not on the calling thread.
     */
    final void refreshData(){
        TaskRunner.execute(new RefreshDataTask(this));
    }

    @Override
    protected boolean isBackVisible(){
        return false;
    }

    @Override
    protected String getTitle() {
        return getStr(R.string.main_onroad);
    }

    /**
     * Produces "#W<width>#H<height>" followed by the url. For example, url "u" with 0,0 gives
     * "#W0#H0u". The extra 12 chars are only the builder's starting capacity.
     */
    private String buildImageKey(String url, int width, int height) {
        return new StringBuilder(url.length() + 12).append("#W").append(width)
                .append("#H").append(height).append(url).toString();
    }

    int thumbHeight = 0;
    int thumbWidth = 0;

    // 预加载列表图片，只在需要大图时进行
    void preloadImages(List<Resfrag> fragItems, boolean prefetchLargeImage) {
        if (!prefetchLargeImage) return;
        int width = prefetchLargeImage ? screenWidth : thumbWidth;
        int height= prefetchLargeImage ? coverHeight: thumbHeight;
        List<String> urls = new ArrayList<String>(fragItems.size());

        // Prefers the first resource object's remote path, then the track thumbnail; items with
        // neither are skipped. Each URL is sized to width x height, then wrapped in a key with
        // 0,0.
        for(Resfrag item : fragItems) {
            if (item.resobjs.size() > 0  && !StringUtils.isEmpty(item.resobjs.get(0).remotePath)) {
                String url = buildImageKey(ImageUrlUtils.getThumbUrl(item.resobjs.get(0).remotePath, width, height), 0, 0);
                urls.add(url);
            }else if(item.track != null && !StringUtils.isEmpty(item.track.thumbUrl)) {
                String url = buildImageKey(ImageUrlUtils.getThumbUrl(item.track.thumbUrl, width, height), 0, 0);
                urls.add(url);
            }
        }
        ImageLoader.instance.preload(urls);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both child views receive every result, cancelled ones included, before the cancel check
        // below.
        categoryView.onActivityResult(requestCode, resultCode, data);
        attentionsView.onActivityResult(requestCode, resultCode, data);
        // A cancelled child activity changes nothing here.
        if (resultCode == Activity.RESULT_CANCELED) return;
        switch (requestCode) {
            // Code 5 returns an edited resfrag; updateResfrag swaps it into the lists.
            case 5:
                updateResfrag(data);
                break;
            // Code 7 is the message list opened from new_msg_entry. After the reset,
            // lastUpdateTime > 0 is false, so the event carries false.
            case 7:
                lastUpdateTime = 0;
                if(msgList != null) msgList.clear();
                msgEntry.setVisibility(View.GONE);
                SdkManager.getInstance().resfragService.notifyEvent(786433, lastUpdateTime > 0);
                break;
            default:
                break;
        }
    }

    /**
     * canSwitch is cleared by each tab click before its switch-done task is posted, so further tab
     * taps are ignored until it is true again.
     */
    public int tabIndex = 0;
    boolean canSwitch = true;
    @Override
    public void onResume() {
        super.onResume();
        // The nearby handler resumes only when its tab is current, but onPause pauses it in every
        // case.
        if (currentTab == 3)
            nearbyHandler.onResume();
        flowView.startAutoPlay();
        listAdapter.notifyDataSetChanged();

        // When a refresh is needed, the list is pulled only if no categories are loaded;
        // categoryView decides its own refresh through refreshIfEmpty.
        if(networkState.needsRefresh()){
            Logger.debug("OnRoadFramgent", "empty refresh.");
            if(categories.isEmpty()) refreshListView.setRefreshing();
            categoryView.refreshIfEmpty();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        categoryView.onPause();
        nearbyHandler.onPause();
        flowView.stopAutoPlay();
    }

    @Override
    public void onVisibilityChanged(boolean visible){
        // Stored before the check, so isPagerScrollable sees the value even when the fragment
        // itself is not visible.
        userVisible = visible;
        if(visible && isVisible()){
            if(visible && networkState.needsRefresh()){
                if(categories.isEmpty()) refreshListView.setRefreshing();
                categoryView.refreshIfEmpty();
            }
            // Only the current tab's view stays active: category events on tab 2, the nearby
            // handler on tab 3.
            categoryView.setEventListening(visible && currentTab == 2);
            nearbyHandler.setActive(visible && currentTab == 3);
            nearbyHandler.setUserVisible(visible);
        }
    }

    @Override
    public boolean isPagerScrollable(){
        // Pager swiping is off only while the user sees the news tab. For example, userVisible
        // true and currentTab 2 gives false.
        return !(userVisible && currentTab == 2);
    }

    /**
     * data must be an Intent. The returned frag is matched by indexOf, so by equals, in each
     * category's top list and in topCategory. The first match is replaced at the same index, or
     * simply removed when the frag is marked deleted.
     */
    public void updateResfrag(Object data){
        if(data == null) return;
        Resfrag frag = ((Intent)data).getParcelableExtra("extra_resfrag");
        if(frag != null){
            for(ResfragCategory cate : categories){
                if (cate.topResFrag != null) {
                    int index = cate.topResFrag.indexOf(frag);
                    if (index >= 0) {
                        cate.topResFrag.remove(index);
                        if(!frag.isDeleted)
                            cate.topResFrag.add(index, frag);
                    }
                }
            }

            if (topCategory != null) {
                int index = topCategory.topResFrag.indexOf(frag);
                if (index >= 0) {
                    topCategory.topResFrag.remove(index);
                    if(!frag.isDeleted)
                        topCategory.topResFrag.add(index, frag);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SdkManager.getInstance().resfragService.unregister(this);
        SdkManager.getInstance().deviceInfo.unregister(this);
        categoryView.onDestroy();
        nearbyHandler.onDestroy();
        attentionsView.onDestroy();

        // topCategory goes first, then categories, and the list is saved under CATE_OBJ by a
        // SaveCacheTask started with start().
        List<Serializable> cateList = new ArrayList<Serializable>();
        cateList.add(topCategory);
        cateList.addAll(categories);

        new SaveCacheTask(this, CATE_OBJ, cateList).start();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        nearbyHandler.onLowMemory();
    }

    final static private String UP_MSG_CMD = "update_frag_msg_count";
    @Override
    public boolean handleEvent(int what, Object obj) {
        switch (what) {
            case 131075:
                // obj must be a Boolean here. Losing connectivity (false) starts a
                // PutCategoryCacheTask.
                boolean isConnectivity = (Boolean) obj;
                if(!isConnectivity){
                    new PutCategoryCacheTask(this, PUT_CATE_CMD).start();
                }
                break;
            case 655617:
                // The update is run through runOnUiThread, so the views are touched on the UI
                // thread.
                getActivity().runOnUiThread(new UiUpdateTask(this, obj));
                break;
            case 983041:
                // Refreshes whatever the current tab shows; tab 3 has no case, so nothing happens
                // there.
                switch (getCurrentTab()) {
                    case 0:
                        refreshListView.setRefreshing();
                        break;
                    case 1:
                        attentionsView.pullRefresh();
                        break;
                    case 2:
                        categoryView.startRefresh();
                        break;
                }
                break;
            case 655361:
                // The message-count update is submitted to the SDK executor.
                SdkManager.getInstance().executor.submit(new UpdateMsgCountTask(this, UP_MSG_CMD));
                break;
        }
        return false;
    }

    List<ResfragCategory> categories = new ArrayList<ResfragCategory>();
    /**
     * Starts non-null, so updateResfrag and onDestroy can use it before any load.
     */
    ResfragCategory topCategory = new ResfragCategory();
    long  lastUpdateTime = 0;

    /**
     * The selected tab gets the arrow background and selected colour, and the others are cleared;
     * any index outside 1 to 3 is styled as tab 0. The pager is moved, with smooth scrolling, only
     * when its item differs from currentTab.
     */
    void updateTabStyles() {
        switch (currentTab) {
            case 1:
                plazaTab.setBackgroundDrawable(null);
                plazaTab.setTextColor(activity.getResources().getColor(R.color.onroad_tab_normal));
                attentionTab.setBackgroundResource(R.drawable.arrow_down);
                attentionTab.setTextColor(activity.getResources().getColor(R.color.onroad_tab_selected));
                newsTab.setBackgroundDrawable(null);
                newsTab.setTextColor(activity.getResources().getColor(R.color.onroad_tab_normal));
                nearbyTab.setBackgroundDrawable(null);
                nearbyTab.setTextColor(activity.getResources().getColor(R.color.onroad_tab_normal));
                break;
            case 2:
                plazaTab.setBackgroundDrawable(null);
                plazaTab.setTextColor(activity.getResources().getColor(R.color.onroad_tab_normal));
                attentionTab.setBackgroundDrawable(null);
                attentionTab.setTextColor(activity.getResources().getColor(R.color.onroad_tab_normal));
                newsTab.setBackgroundResource(R.drawable.arrow_down);
                newsTab.setTextColor(activity.getResources().getColor(R.color.onroad_tab_selected));
                nearbyTab.setBackgroundDrawable(null);
                nearbyTab.setTextColor(activity.getResources().getColor(R.color.onroad_tab_normal));
                break;
            case 3:
                plazaTab.setBackgroundDrawable(null);
                plazaTab.setTextColor(activity.getResources().getColor(R.color.onroad_tab_normal));
                attentionTab.setBackgroundDrawable(null);
                attentionTab.setTextColor(activity.getResources().getColor(R.color.onroad_tab_normal));
                newsTab.setBackgroundDrawable(null);
                newsTab.setTextColor(activity.getResources().getColor(R.color.onroad_tab_normal));
                nearbyTab.setBackgroundResource(R.drawable.arrow_down);
                nearbyTab.setTextColor(activity.getResources().getColor(R.color.onroad_tab_selected));
                break;
            case 0:
            default:
                plazaTab.setBackgroundResource(R.drawable.arrow_down);
                plazaTab.setTextColor(activity.getResources().getColor(R.color.onroad_tab_selected));
                attentionTab.setBackgroundDrawable(null);
                attentionTab.setTextColor(activity.getResources().getColor(R.color.onroad_tab_normal));
                newsTab.setBackgroundDrawable(null);
                newsTab.setTextColor(activity.getResources().getColor(R.color.onroad_tab_normal));
                nearbyTab.setBackgroundDrawable(null);
                nearbyTab.setTextColor(activity.getResources().getColor(R.color.onroad_tab_normal));
                break;
        }

        if(viewPager != null && viewPager.getCurrentItem() != currentTab)
            viewPager.setCurrentItem(currentTab ,true);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_plaza://大家拍
                onPlazaClick();
                break;
            case R.id.tab_attention://我的关注
                onAttentionClick();
                break;
            case R.id.tab_news://资讯
                onNewsClick();
                break;
            case R.id.tab_nearby://附近
                onNearbyClick();
                break;
            case R.id.onroad_nearby_layout:
                Intent nearbyIntent = new Intent(getActivity(), NearByActivity.class);
                // Started with FLAG_ACTIVITY_NEW_TASK.
                nearbyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(nearbyIntent);
                break;
            case R.id.new_msg_entry:
                Intent msgIntent = new Intent(activity, MsgListActivity.class);
                // msgList must be non-null here. Its messages are passed as a Parcelable array,
                // and request code 7 is matched in onActivityResult.
                msgIntent.putExtra("extra_msg_list", (Parcelable[]) msgList.toArray(new ResfragMsg[msgList.size()]));
                msgIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(msgIntent, 7);
                break;
            case R.id.onroad_active_layout:
                Intent activeIntent = new Intent(getActivity(), ActiveMainActivity.class);
                activeIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(activeIntent);
                break;
            case R.id.onroad_extra_layout:
                showPromptDialog();
                break;
            case R.id.onroad_ddpai_layout:
                Intent webIntent = new Intent(getActivity(), WebActivity.class);
                webIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                webIntent.putExtra("web_url", getStr(R.string.ddpai_scrape_url));
                webIntent.putExtra("title", getStr(R.string.str_ddpai));
                startActivity(webIntent);
                break;
        }
    }

    /**
     * The dialog is skipped while clickLocked is set.
     */
    private void showPromptDialog(){
        if(!clickLocked) {
            DialogUtils.showPromptDialog(activity, new PromptConfirmListener(this));
        }
    }

    /**
     * Every tab switch follows the same order: lock switching, set currentTab, restyle and sync
     * the pager, disable pager scrolling, activate the tab's view, then post a switch-done task
     * 100 after. Here the banner adapter is invalidated and refreshed as well.
     */
    final void onPlazaClick(){
        Logger.debug("OnRoadFramgent", "doPlazaOnClick");
        if(canSwitch && currentTab != 0) {
            canSwitch = false;
            currentTab = 0;
            updateTabStyles();
            viewPager.clearLimitArea();
            viewPager.setScrollEnabled(false);
            flowAdapter.notifyDataSetInvalidated();
            flowAdapter.notifyDataSetChanged();
            uiHandler.postDelayed(new PlazaSwitchDone(this), 100);
        }
    }

    final void onAttentionClick(){
        Logger.debug("OnRoadFramgent", "doAttentionOnClick");
        if(canSwitch && currentTab != 1) {
            canSwitch = false;
            viewPager.setScrollEnabled(false);
            currentTab = 1;
            updateTabStyles();
            viewPager.clearLimitArea();
            attentionsView.setActive(true);
            uiHandler.postDelayed(new AttentionSwitchDone(this), 100);
        }
    }

    final void onNewsClick(){
        Logger.debug("OnRoadFramgent", "doNewsOnclick");
        if(canSwitch && currentTab != 2) {
            canSwitch = false;
            viewPager.setScrollEnabled(false);
            currentTab = 2;
            updateTabStyles();
            viewPager.clearLimitArea();
            categoryView.setEventListening(true);
            uiHandler.postDelayed(new NewsSwitchDone(this), 100);
        }
    }

    /**
     * Unlike the other tabs, nearby sets a pager limit area of (350, 0, 0, 0) instead of clearing
     * it, and it starts loadNearby after posting the switch-done task.
     */
    void onNearbyClick(){
        Logger.debug("OnRoadFramgent", "doNearbyOnclick");
        if(canSwitch && currentTab != 3) {
            canSwitch = false;
            currentTab = 3;
            viewPager.setScrollEnabled(false);
            updateTabStyles();
            viewPager.setLimitArea(350, 0, 0, 0);
            nearbyHandler.setActive(true);
            uiHandler.postDelayed(new NearbySwitchDone(this), 100);
            nearbyHandler.loadNearby();
        }
    }


    /**
     * Delayed switch-done tasks are posted on this handler.
     */
    private WeakHandler<OnRoadFramgent> uiHandler = new UiHandler(this, this);
}
