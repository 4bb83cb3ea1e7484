/*
 * Runnable that joins a scanned network off the UI thread and then reacts on the UI thread. The
 * password is read when the task is built, so the worker never touches the view. The result code
 * decides between moving on and showing an error.
 */
package com.bririrex.app.ui.activity;

import android.content.Intent;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.wifi.model.SearchResult;
import com.bririrex.app.sdk.command.CommandResult;

/**
 * Joins a dashcam network and its device. Joined: to the home screen, or back to the caller
 * when isjumpHome was false. Otherwise the password field shows why.
 */
class ConnectTask implements Runnable {

    final DeviceSearchActivity activity;

    private final SearchResult result;

    private final String password;

    ConnectTask(DeviceSearchActivity activity, SearchResult result) {
        this.activity = activity;
        this.result = result;
        // Read in the constructor, which therefore has to run on the UI thread because it reads a
        // view.
        password = activity.searchInput.getText().toString();
    }

    @Override
    public void run() {
        // This call returns a result code, and run waits for it before posting the reaction.
        final int code = activity.sdk.scanService.connect(result, password);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cleared on every outcome, so ConnectClickListener accepts the next tap.
                activity.connecting = false;
                if (code == CommandResult.OK) {
                    if (activity.jumpHome) {
                        Intent intent = new Intent(activity, MainActivity.class);
                        // With CLEAR_TOP, an existing MainActivity in the task is brought forward
                        // and the activities above it are finished, instead of a new one being
                        // stacked.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                    } else {
                        activity.setResult(DeviceSearchActivity.RESULT_OK);
                    }
                    activity.finish();
                } else {
                    // A wrong password gets its own message. Any other failure code shows the
                    // generic connect failure.
                    activity.showError(activity.getString(code == CommandResult.WRONG_PASSWORD
                            ? R.string.app_pwd_error : R.string.device_connect_fail));
                }
            }
        });
    }
}
