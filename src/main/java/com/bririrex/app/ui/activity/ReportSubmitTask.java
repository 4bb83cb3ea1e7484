/*
 * Submits a TrafficEvent through the SDK's report service on a background thread, then acts on the
 * UI thread. On success it shows a confirmation toast and closes ReportEditActivity. On failure it
 * shows an error toast and leaves the screen open, so the user can send again.
 */
package com.bririrex.app.ui.activity;

import android.os.AsyncTask;

import com.bririrex.app.R;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.report.model.TrafficEvent;
import com.bririrex.app.ui.util.ToastUtils;

/**
 * Sends ReportEditActivity's report; a sent report closes the screen.
 */
class ReportSubmitTask extends AsyncTask<Object, Integer, Boolean> {
    final ReportEditActivity activity;
    final TrafficEvent event;

    ReportSubmitTask(ReportEditActivity activity, TrafficEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        // Runs off the UI thread, so the submit call does not block it; the Boolean returned here
        // becomes the argument of onPostExecute.
        return SdkManager.getInstance().reportService.submitEvent(event);
    }

    @Override
    protected void onPostExecute(Boolean sent) {
        if (sent) {
            ToastUtils.show(R.string.report_submit_ok);
            activity.finish();
        } else {
            ToastUtils.show(R.string.report_submit_failed);
        }
    }
}
