/*
 * Each time a fragment resumes, it applies its title, up-arrow and full-screen choices to its
 * host, as given by hooks that subclasses override. The context and input method manager are taken
 * when it attaches.
 */
package com.bririrex.app.ui.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * The base of the app's fragments. A shown fragment puts its title on its activity, and a
 * full-screen one hides the status bar.
 */
public abstract class AbsFragment extends Fragment {

    /** The host activity's context and input methods, while attached. */
    protected Context activityContext;
    protected InputMethodManager inputManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activityContext = context;
        // Kept so subclasses can show or hide the keyboard without looking it up again.
        inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** False hides the host's up arrow while this fragment shows. */
    protected boolean isBackVisible() {
        return true;
    }

    /**
     * True makes onResume add the full-screen flag to the host window; the flag is not cleared
     * here when the fragment leaves.
     */
    protected boolean isFullScreen() {
        return false;
    }

    /** The activity's title while this fragment shows; null keeps the activity's. */
    protected String getTitle() {
        return null;
    }

    /**
     * Same as getString, which needs the fragment to be attached.
     */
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
        // Applied on every resume, so coming back to the fragment restores its title over one set
        // by another.
        String title = getTitle();
        if (title != null) {
            getActivity().setTitle(title);
        }
        // Only hides the arrow, never shows it again, and only on hosts that have a support action
        // bar.
        if (!isBackVisible() && getActivity() instanceof AppCompatActivity
                && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        // The flag is set on the host's window, so it stays for the whole activity.
        if (isFullScreen()) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
