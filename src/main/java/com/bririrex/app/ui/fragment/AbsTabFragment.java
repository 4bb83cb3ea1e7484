/*
 * Defaults for the hooks MainActivity calls on its tabs, plus a host reference that is set only
 * while the tab is attached.
 */
package com.bririrex.app.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.Menu;
import android.view.View;

import com.bririrex.app.sdk.bz.login.LoginSession;

/**
 * The base of the fragments that MainActivity shows as tabs.
 */
public abstract class AbsTabFragment extends AbsFragment {

    /** The host activity while attached. */
    protected Activity activity;

    /**
     * Each tab has its own login session object.
     */
    protected LoginSession session = new LoginSession();

    /** The network as the tab sees it. */
    protected final TabNetworkState networkState = new TabNetworkState(this);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity, or the cast fails.
        activity = (Activity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that runCallback drops work that arrives after detaching.
        activity = null;
    }

    /**
     * Null before attach and after detach.
     */
    public Context getHostContext() {
        return activity;
    }

    /**
     * Only while attached; activity is null otherwise.
     */
    public String getStringRes(int resId) {
        return activity.getString(resId);
    }

    /** Runs on the UI thread while the fragment is attached; dropped otherwise. */
    public void runCallback(Runnable callback) {
        // Reads the field once, so a detach between the check and the call cannot leave a null.
        Activity host = activity;
        if (host != null) {
            host.runOnUiThread(callback);
        }
    }

    /** Its tab was shown or hidden. */
    public void onVisibilityChanged(boolean visible) {
    }

    /** It shows the host's title bar. */
    protected boolean hasTitleBar() {
        // Defaults to showing the bar; a tab overrides this to drop it.
        return true;
    }

    /** The menu the host shows for this tab; 0 for none. */
    public int getMenuResId() {
        return 0;
    }

    /** Adjusts the tab's menu before the host shows it (visible: the tab is shown). */
    public void onPrepareMenu(Menu menu, boolean visible) {
    }

    /** A view the host shows in its action bar for this tab, or null. */
    public View getActionBarView() {
        return null;
    }

    /** A small view the host shows beside the tab's title (points, say), or null. */
    public View getPointsView() {
        return null;
    }

    /** Something on the tab wants attention; the host marks the tab. */
    public boolean hasAnyBadge() {
        return false;
    }

    /** A horizontal slide on the tab switches tabs. */
    protected boolean isSwipeEnabled() {
        // Defaults to true; a tab returns false to keep slides from switching tabs.
        return true;
    }

    /** The tab's own pages may be swiped. */
    public boolean isPagerScrollable() {
        return true;
    }

    /** The tab reloads when shown again. */
    public boolean isNeedRefresh() {
        // Defaults to true, so a tab reloads whenever it is shown again unless it says otherwise.
        return true;
    }
}
