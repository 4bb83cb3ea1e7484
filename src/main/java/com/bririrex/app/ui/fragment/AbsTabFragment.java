package com.bririrex.app.ui.fragment;

import android.app.Activity;
import android.content.Context;

import com.bririrex.app.sdk.bz.login.LoginSession;

/**
 * The base of the fragments that MainActivity shows as tabs.
 */
public abstract class AbsTabFragment extends AbsFragment {

    /** The host activity while attached. */
    protected Activity activity;

    protected LoginSession session = new LoginSession();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    public Context getHostContext() {
        return activity;
    }

    public String getStringRes(int resId) {
        return activity.getString(resId);
    }

    /** Runs on the UI thread while the fragment is attached; dropped otherwise. */
    public void runCallback(Runnable callback) {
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
        return true;
    }
}
