/*
 * Reads the current region in the background, then writes it together with UserUrls.BASE_URL into
 * the fragment's info text through a formatted string.
 */
package com.bririrex.app.ui.fragment;

import android.os.AsyncTask;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.usermgr.UserUrls;
import com.bririrex.app.sdk.core.i18n.RegionHelper;

/**
 * Shows the chosen region and the server the app uses.
 */
class LoadRegionTask extends AsyncTask<Object, Object, String> {

    final SettingAppAdvancedFragment fragment;

    LoadRegionTask(SettingAppAdvancedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected String doInBackground(Object... params) {
        return RegionHelper.getCurrentRegion();
    }

    @Override
    protected void onPostExecute(String region) {
        // The fragment may have been detached while loading; without an activity, getString and
        // the view update are skipped.
        if (fragment.getActivity() == null) {
            return;
        }
        // A null region shows the no-choice text instead.
        fragment.infoText.setText(fragment.getString(R.string.region_server_info,
                region == null ? fragment.getString(R.string.string_nochoice) : region, UserUrls.BASE_URL));
    }
}
