package com.bririrex.app.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.WindowManager;

/**
 * The base of the app's fragments. A shown fragment puts its title on its activity, and a
 * full-screen one hides the status bar.
 */
public abstract class AbsFragment extends Fragment {

    protected boolean isFullScreen() {
        return false;
    }

    /** The activity's title while this fragment shows; null keeps the activity's. */
    protected String getTitle() {
        return null;
    }

    protected String getStr(int resId) {
        return getString(resId);
    }

    /** True when the fragment handled the back key. */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        String title = getTitle();
        if (title != null) {
            getActivity().setTitle(title);
        }
        if (isFullScreen()) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
