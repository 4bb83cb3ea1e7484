/*
 * Loads message totals in the background, optionally syncing resfrag data first, then shows the
 * total, picks one of two message icons by whether unread messages exist, and shows or hides the
 * unread badge. Counts go through MineFragment's messageCount and unreadMessageCount fields; the
 * returned Integer is always 0.
 */
package com.bririrex.app.ui.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.utils.Logger;

class MineStatsTask extends AsyncTask<Object, Object, Integer> {

    final MineFragment fragment;
    final boolean syncFirst;

    MineStatsTask(MineFragment fragment, boolean syncFirst) {
        this.fragment = fragment;
        this.syncFirst = syncFirst;
    }

    @Override
    protected Integer doInBackground(Object... params) {
        return loadStats(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        updateStats(result);
    }

    protected Integer loadStats(Object... args) {
        try {
            // Syncs only when built with syncFirst true and the user is still logged on.
            if (syncFirst && SdkManager.getInstance().accountService.isLogon()) {
                SdkManager.getInstance().resfragService.syncData();
            }

            // If the sync throws, these reads are skipped and both fields keep their previous
            // values.
            fragment.messageCount = SdkManager.getInstance().pushService.getMsgCount();
            fragment.unreadMessageCount = SdkManager.getInstance().pushService.getNewMsgCount();
        } catch (Exception e) {
            Logger.e("MineFragment", e);
        }
        return 0;
    }

    protected void updateStats(Integer result) {
        ((TextView) fragment.findViewSafe(R.id.message_txt)).setText(String.format(fragment.getStr(2131165663), "" + fragment.messageCount));
        if (fragment.unreadMessageCount > 0) {
            ((ImageView) fragment.findViewSafe(R.id.message_icon)).setImageResource(2130839106);
            // Badge text caps at two digits: 7 shows "7", 99 shows "99", 100 or more shows "N".
            fragment.findViewSafe(R.id.unread_txt).setVisibility(View.VISIBLE);
            ((TextView) fragment.findViewSafe(R.id.unread_txt)).setText(fragment.unreadMessageCount > 99 ?
                    "N" : "" + fragment.unreadMessageCount);
        } else {
            ((ImageView) fragment.findViewSafe(R.id.message_icon)).setImageResource(2130839105);
            fragment.findViewSafe(R.id.unread_txt).setVisibility(View.GONE);
        }
        // Called in both branches, so the menu icon follows the refreshed counts.
        fragment.updateMenuIcon();
    }
}
