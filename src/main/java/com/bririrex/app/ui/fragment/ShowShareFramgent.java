/*
 * A tab fragment with no title that is not full-screen, never asks for refresh and ignores
 * visibility changes.
 */
package com.bririrex.app.ui.fragment;

public class ShowShareFramgent extends AbsTabFragment {

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    public boolean isNeedRefresh() {
        return false;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
    }

}
