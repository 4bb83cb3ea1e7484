package com.bririrex.app.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * The base of the app's fragments.
 */
public abstract class AbsFragment extends Fragment {

    /** The title its host shows for it; none by default. */
    protected String getTitle() {
        return null;
    }
}
