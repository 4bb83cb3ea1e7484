/*
 * Wraps the folder view and passes each fragment lifecycle step and the saved state on to it. It
 * can also turn the host's tab buttons on or off.
 */
package com.bririrex.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.bririrex.app.R;
import com.bririrex.app.ui.activity.AbsActionbarActivity;
import com.bririrex.app.ui.third.roadeyes.handlerview.AlbumPhotosModeViewRE;

/**
 * MainActivity's album tab: the album's folders (AlbumPhotosModeViewRE). While folders are picked
 * for deleting, the tabs cannot be switched.
 */
public class AlbumFragment extends AbsTabFragment {

    private AlbumPhotosModeViewRE folderView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        folderView = new AlbumPhotosModeViewRE(getActivity());
        // The host must be an AbsActionbarActivity; this fragment and the saved state go in so the
        // view can restore itself.
        folderView.setContainer((AbsActionbarActivity) getActivity(), this, savedInstanceState);
        return folderView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The folder view has no lifecycle of its own, so each step is passed on.
        folderView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        folderView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The folder view writes its state into the same bundle that setContainer reads.
        folderView.saveState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released with the fragment's view rather than with the fragment, matching where it is
        // created.
        folderView.onDestroy();
    }

    @Override
    protected String getTitle() {
        return getStr(R.string.tab_album);
    }

    /** Lets the tabs be switched, or not. */
    public void setPagingEnabled(boolean enabled) {
        // Reaches into the host's layout, so the host must have main_tabs.
        RadioGroup tabs = (RadioGroup) getActivity().findViewById(R.id.main_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Each tab button is turned on or off in turn.
            tabs.getChildAt(i).setEnabled(enabled);
        }
    }
}
