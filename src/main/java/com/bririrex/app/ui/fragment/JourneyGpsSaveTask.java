/*
 * Copies a journey's GPS data file into a per-user cached location in the background. If the copy
 * and the track lookup both succeed, it points the journey at the copy and opens the share editor;
 * otherwise it shows a toast.
 */
package com.bririrex.app.ui.fragment;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.ui.util.CacheMgr;
import com.bririrex.app.ui.util.ToastUtils;

class JourneyGpsSaveTask extends AsyncTask<Object, Object, Boolean> {

    final MyJourneyFragment fragment;
    final Resfrag journey;

    JourneyGpsSaveTask(MyJourneyFragment fragment, Resfrag journey) {
        this.fragment = fragment;
        this.journey = journey;
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        return saveGpsData(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onGpsSaved(result);
    }

    protected Boolean saveGpsData(Object... args) {
        String src = journey.track.gpsDataPath;
        // The target key joins user id and nickname with '@', e.g. id 42 and nickname Ann give
        // 42@Ann; the copy runs before the track lookup, so it happens even when the lookup then
        // fails.
        String dest = CacheMgr.fileCache.copyGpsData(journey.user.id + "@" + journey.user.nickName, src);
        Boolean result;
        if (fragment.trackManager.trackDao.find(journey) == null || TextUtils.isEmpty(dest)) {
            result = false;
        } else {
            // Only the in-memory journey is repointed; this method writes nothing back to
            // trackDao.
            journey.track.gpsDataPath = dest;
            result = true;
        }
        return result;
    }

    protected void onGpsSaved(Boolean result) {
        if (result) {
            fragment.openShareEdit(journey);
        } else {
            ToastUtils.show(2131166067);
        }
    }
}
