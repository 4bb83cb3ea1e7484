/*
 * Reads the shares list kept in the object cache in the background. On the UI thread it shows that
 * list only if the fragment's list is still empty, so shares already listed are never replaced.
 */
package com.bririrex.app.ui.fragment;

import android.os.AsyncTask;

import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.ui.util.CacheMgr;

import java.util.List;

/**
 * Shows the owner's shares as kept from the last visit, before the server's arrive.
 */
class UserSharesLoadTask extends AsyncTask<Object, Object, List<Resfrag>> {

    final ShareFragment fragment;

    UserSharesLoadTask(ShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected List<Resfrag> doInBackground(Object... params) {
        // The key joins the two strings into ShareFragmentsave_obj_cache, the name under which the
        // list is looked up.
        return CacheMgr.objCache.getList("ShareFragment" + "save_obj_cache", Resfrag.class);
    }

    @Override
    protected void onPostExecute(List<Resfrag> kept) {
        // The cached list is stored on the fragment even when it is not shown.
        fragment.loadedResfrags = kept;
        fragment.loading = false;
        // If shares are already listed, the cached ones are not mixed in.
        if (fragment.resfrags.isEmpty()) {
            fragment.resfrags.addAll(kept);
            fragment.gridAdapter.notifyDataSetChanged();
        }
    }
}
