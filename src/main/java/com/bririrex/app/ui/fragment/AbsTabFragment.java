package com.bririrex.app.ui.fragment;

/**
 * The base of the fragments that MainActivity shows as tabs.
 */
public abstract class AbsTabFragment extends AbsFragment {
}
