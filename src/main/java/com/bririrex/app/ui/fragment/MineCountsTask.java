/*
 * Gathers the Mine screen's counters in the background for one user: share, pending and unread
 * counts from the resfrag service when logged on, and an enshrine count that falls back to the
 * cached list and adds local enshrines. Results travel through MineFragment fields, not the task
 * result, and showCounts writes them into the login status text and four counter labels on the
 * main thread.
 */
package com.bririrex.app.ui.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.ui.util.CacheMgr;

import java.text.MessageFormat;
import java.util.ArrayList;

class MineCountsTask extends AsyncTask<Object, Object, Integer> {

    final MineFragment fragment;
    final User user;

    MineCountsTask(MineFragment fragment, User user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    protected Integer doInBackground(Object... params) {
        return loadCounts(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        showCounts(result);
    }

    /**
     * When logged off, shareCount, pendingCount and unreadCount keep whatever values the fragment
     * already held.
     */
    protected Integer loadCounts(Object... args) {
        try {
            if (SdkManager.getInstance().accountService.isLogon()) {
                fragment.shareCount = SdkManager.getInstance().resfragService.getShareCount(user.id);
                // counts[0] is the unread count and counts[1] the pending count; a null array
                // leaves both unchanged.
                int[] counts = SdkManager.getInstance().resfragService.getUserMsgCounts(user);
                if (counts != null) {
                    fragment.pendingCount = counts[1];
                    fragment.unreadCount = counts[0];
                }
            }

            if (fragment.shareCount == 0) {
                // A share count of 0 stores an empty list under the share cache key, so a later
                // catch fallback reads size 0.
                CacheMgr.objCache.save("cache_obj_mine_share_activity", new ArrayList<Object>());
            }
            if (SdkManager.getInstance().accountService.isLogon()) {
                fragment.collectionCount = SdkManager.getInstance().resfragService.getEnshrineCount(user.id);
            } else {
                fragment.collectionCount = 0;
            }

            // Example: server 0, cached list of 3 and 2 local enshrines give 5; server 7 and 2
            // local give 9, the cache being skipped.
            if (fragment.collectionCount == 0) {
                fragment.collectionCount = CacheMgr.objCache.getList("cache_obj_mine_enshrine", Resfrag.class).size();
            }
            fragment.collectionCount += fragment.paiyouqManager.getLocalEnshrines().size();
        } catch (Exception e) {
            // On an exception only shareCount gets a fallback, from the cached share list;
            // collectionCount keeps whatever step it had reached.
            if (fragment.shareCount == 0) {
                fragment.shareCount = CacheMgr.objCache.getList("cache_obj_mine_share_activity", Resfrag.class).size();
            }
        }
        return 0;
    }

    protected void showCounts(Integer result) {
        // With no shares the status text shows a fixed string and the arrow is hidden but keeps
        // its space (INVISIBLE, not GONE).
        if (fragment.shareCount == 0) {
            fragment.loginStatusText.setText(2131166185);
            fragment.loginArrowView.setVisibility(View.INVISIBLE);
        } else {
            fragment.loginStatusText.setText(String.valueOf(fragment.shareCount));
            fragment.loginArrowView.setVisibility(View.VISIBLE);
        }
        ((TextView) fragment.findViewSafe(R.id.txt_msg)).setText(MessageFormat.format(fragment.getStr(2131165715), "" + fragment.unreadCount));
        ((TextView) fragment.findViewSafe(R.id.txt_draft)).setText(MessageFormat.format(fragment.getStr(2131165716), "" + fragment.pendingCount));
        ((TextView) fragment.findViewSafe(R.id.journey_share)).setText(String.format(fragment.getStr(2131165675), "" + fragment.shareCount));
        ((TextView) fragment.findViewSafe(R.id.journey_enshrine)).setText(String.format(fragment.getStr(2131165655), "" + fragment.collectionCount));
    }
}
