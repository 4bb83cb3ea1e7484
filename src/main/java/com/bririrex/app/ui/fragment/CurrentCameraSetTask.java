/*
 * Switches the current camera off the main thread in three fragment steps, then shows a short
 * toast for success or failure.
 */
package com.bririrex.app.ui.fragment;

import android.os.AsyncTask;
import android.widget.Toast;

import com.bririrex.app.R;
import com.bririrex.app.ui.util.ToastUtils;

class CurrentCameraSetTask extends AsyncTask<Object, Object, Boolean> {

    final CurrentCameraSetFragment fragment;

    CurrentCameraSetTask(CurrentCameraSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        return switchCamera(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showResult(result);
    }

    /**
     * Steps run in order and stop at the first false: checkCameraReady, then prepareSwitch, then
     * applyCameraSwitch, whose result becomes the task's result.
     */
    protected Boolean switchCamera(Object... args) {
        return fragment.checkCameraReady()
                ? fragment.prepareSwitch() ? Boolean.valueOf(fragment.applyCameraSwitch()) : Boolean.valueOf(false)
                : Boolean.valueOf(false);
    }

    protected void showResult(Boolean result) {
        // Runs on the main thread after the background switch finishes; true picks the success
        // message, false the failure one.
        if (result) {
            ToastUtils.makeText(fragment.context, 2131165938, Toast.LENGTH_SHORT).show();
        } else {
            ToastUtils.makeText(fragment.context, R.string.setting_camera_switch_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
