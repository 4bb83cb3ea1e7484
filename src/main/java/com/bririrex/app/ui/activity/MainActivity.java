/*
 * Activity that switches tab fragments from a radio group, rebuilds the action bar and the menu
 * for the tab shown, and passes its lifecycle on to a view that makes track thumbnails. Checking a
 * tab calls showTab, which replaces the fragment and then calls showTabBar. showTabBar invalidates
 * the menu, so onCreateOptionsMenu rebuilds it from currentTab. activityShow is true only between
 * onResume and onPause.
 */
package com.bririrex.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bririrex.app.R;
import com.bririrex.app.ui.fragment.AbsTabFragment;
import com.bririrex.app.ui.fragment.AlbumFragment;
import com.bririrex.app.ui.fragment.CamerasFragment;
import com.bririrex.app.ui.fragment.MineFragment;
import com.bririrex.app.ui.fragment.OnRoadFramgent;
import com.bririrex.app.ui.handlerview.ShareHandler;
import com.bririrex.app.ui.handlerview.TrackThumbGenerateView;

/**
 * The launcher: the tab shell that hosts the tab fragments. It also makes the map thumbnails of
 * new drives, on a hidden map.
 */
public class MainActivity extends AbsActionbarActivity {

    RadioGroup tabs;
    private boolean activityShow;
    TrackThumbGenerateView thumbGenerateView;
    ShareHandler shareHandler;
    /** The tab shown in fragment_container, and its button. */
    AbsTabFragment currentTab;
    private int currentTabId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = (RadioGroup) findViewById(R.id.main_tabs);
        // The listener is set before tabs.check below, so the first check already builds a tab.
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showTab(checkedId);
            }
        });
        shareHandler = new ShareHandler(this);
        // The on-road tab is the first one shown.
        tabs.check(R.id.tab_onroad);
        thumbGenerateView = new TrackThumbGenerateView(this);
        // thumbGenerateView receives each lifecycle call of this activity, from here to onDestroy.
        thumbGenerateView.onCreate(savedInstanceState);
    }

    /**
     * Shows the checked tab's fragment in fragment_container, with its bar and menu. A tab
     * checked again (RadioGroup.check tells twice) keeps its fragment.
     */
    void showTab(int tabId) {
        // currentTabId starts at 0, which no resource id has, so the first call always goes on.
        if (tabId == currentTabId) {
            return;
        }
        currentTabId = tabId;
        // Any id not matched, the on-road tab included, gives an OnRoadFramgent; a new fragment is
        // made on every switch.
        Fragment fragment = tabId == R.id.tab_album ? new AlbumFragment()
                : tabId == R.id.tab_cameras ? new CamerasFragment()
                : tabId == R.id.tab_mine ? new MineFragment() : new OnRoadFramgent();
        // commitNow runs the replace at once, so the new fragment's view can already exist for the
        // check below.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitNow();
        currentTab = (AbsTabFragment) fragment;
        // onVisibilityChanged is called only when the fragment already has a view.
        if (fragment.getView() != null) {
            currentTab.onVisibilityChanged(true);
        }
        showTabBar();
    }

    /**
     * The action bar shows the tab's own bar, else its points view beside the title (once the tab
     * has its views), and its menu.
     */
    void showTabBar() {
        // Before any tab exists both views are null, so no custom view is shown and the title
        // stays.
        View bar = currentTab == null ? null : currentTab.getActionBarView();
        View points = currentTab == null ? null : currentTab.getPointsView();
        if (bar != null) {
            getSupportActionBar().setCustomView(bar, new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        } else if (points != null) {
            getSupportActionBar().setCustomView(points, new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.END));
        }
        // E.g. a tab with only a points view gets custom view on and title on; a tab with a bar
        // gets custom view on and title off.
        getSupportActionBar().setDisplayShowCustomEnabled(bar != null || points != null);
        getSupportActionBar().setDisplayShowTitleEnabled(bar == null);
        // The menu is asked for again, so onCreateOptionsMenu reflects the new tab.
        supportInvalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The share item is added only for the on-road tab, before the tab's own menu.
        if (currentTab instanceof OnRoadFramgent) {
            getMenuInflater().inflate(R.menu.main_share, menu);
        }
        // A menu id of 0 means the tab has no menu.
        if (currentTab != null && currentTab.getMenuResId() != 0) {
            getMenuInflater().inflate(currentTab.getMenuResId(), menu);
            currentTab.onPrepareMenu(menu, true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The share item toggles the share popup: an open popup closes, a closed one opens.
        if (item.getItemId() == R.id.main_menu_share) {
            if (shareHandler.isPopupShowing()) {
                shareHandler.dismissShareMenu();
            } else {
                shareHandler.showShareMenu();
            }
            return true;
        } else if (item.getItemId() == R.id.slide_top_user_menu_msg) {
            startActivity(new Intent(this, PushMsgShowActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** 16908545: a tab's badges changed; the mine tab is marked while it has any. */
    @Override
    public void handleAction(int action, Object data) {
        if (action == 16908545 && data instanceof MineFragment) {
            ((RadioButton) findViewById(R.id.tab_mine)).setText(((MineFragment) data).hasAnyBadge()
                    ? getString(R.string.tab_mine_badge) : getString(R.string.tab_mine));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The bar is built again on each start, so it is set up once more when the screen returns.
        showTabBar();
        thumbGenerateView.onStart();
    }

    /** The screen is in front (resumed). */
    public boolean isActivityShow() {
        return activityShow;
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityShow = true;
        thumbGenerateView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityShow = false;
        thumbGenerateView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        thumbGenerateView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        thumbGenerateView.onDestroy();
    }
}
