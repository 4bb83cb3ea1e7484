/*
 * Recounts enshrine entries in the background, adding the cached list size to the local enshrines,
 * and shows the total in the journey_enshrine text. The count goes through
 * fragment.collectionCount, not the task result.
 */
package com.bririrex.app.ui.fragment;

import android.os.AsyncTask;
import android.widget.TextView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.utils.Logger;
import com.bririrex.app.ui.util.CacheMgr;

class EnshrineCountTask extends AsyncTask<Object, Object, Integer> {

    final MineFragment fragment;

    EnshrineCountTask(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Integer doInBackground(Object... params) {
        return loadEnshrineCount(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        showEnshrineCount(result);
    }

    protected Integer loadEnshrineCount(Object... args) {
        try {
            // Assigns the cached count first, then adds local ones; if the second call throws,
            // collectionCount keeps only the cached size, e.g. 4 cached and a failure leave 4.
            fragment.collectionCount = CacheMgr.objCache.getList("cache_obj_mine_enshrine", Resfrag.class).size();
            fragment.collectionCount += fragment.paiyouqManager.getLocalEnshrines().size();
        } catch (Exception e) {
            Logger.e("MineFragment", e.toString());
        }
        // Always 0; showEnshrineCount ignores it and reads collectionCount.
        return 0;
    }

    protected void showEnshrineCount(Integer result) {
        ((TextView) fragment.findViewSafe(R.id.journey_enshrine)).setText(String.format(fragment.getStr(2131165655), "" + fragment.collectionCount));
    }
}
