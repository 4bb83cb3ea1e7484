/*
 * Fetches the last stored journey totals in the background and hands them to the fragment's
 * header.
 */
package com.bririrex.app.ui.fragment;

import android.os.AsyncTask;

import com.bririrex.app.sdk.bz.paiyouq.model.TrackTotalInfo;

class JourneyTotalTask extends AsyncTask<Object, Object, TrackTotalInfo> {

    final MyJourneyFragment fragment;

    JourneyTotalTask(MyJourneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected TrackTotalInfo doInBackground(Object... params) {
        return loadTotal(params);
    }

    @Override
    protected void onPostExecute(TrackTotalInfo result) {
        showTotal(result);
    }

    protected TrackTotalInfo loadTotal(Object... args) {
        // getLastInfo runs off the main thread; its result goes unchanged to updateTotalHeader.
        return TrackTotalInfo.getLastInfo();
    }

    protected void showTotal(TrackTotalInfo result) {
        // Runs on the main thread, where the header views can be updated.
        fragment.updateTotalHeader(result);
    }
}
