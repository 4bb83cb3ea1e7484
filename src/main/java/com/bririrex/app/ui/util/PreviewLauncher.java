/*
 * Starts a device preview. A TaskRunner worker builds a JSON request with the audio and sub-stream
 * flags and sends PREVIEW_START through CommandSender. It then posts the outcome to the activity's
 * UI thread for the Callback. Only a result code equal to CommandResult.OK counts as success.
 */
package com.bririrex.app.ui.util;

import android.app.Activity;

import com.bririrex.app.sdk.bz.device.model.CameraDevice;
import com.bririrex.app.sdk.command.CommandResult;
import com.bririrex.app.sdk.command.CommandSender;
import com.bririrex.app.sdk.command.CommandType;
import com.bririrex.app.sdk.utils.Logger;
import com.bririrex.app.sdk.utils.TaskRunner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks a device for its preview stream off the UI thread and hands the stream's address and
 * picture size to the callback on the activity's UI thread.
 */
public class PreviewLauncher {

    public interface Callback {
        /** ok false when the device gave no stream; then url is null and the sizes 0. */
        void onPreviewStart(boolean ok, String url, int width, int height);
    }

    public static void start(final Activity activity, final CameraDevice device, final Callback callback,
            final boolean withAudio, final boolean subStream) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject request = new JSONObject();
                try {
                    request.put("audio", withAudio);
                    request.put("subStream", subStream);
                } catch (JSONException e) {
                    // JSONObject.put throws only for a null name, so with these constant names
                    // this is not reached.
                    Logger.e("PreviewLauncher", e);
                }
                // The result is returned here directly, which is why the send runs on the worker
                // and not on the UI thread.
                final CommandResult result = CommandSender.send(device, CommandType.PREVIEW_START, request);
                final boolean ok = result.resultCode == CommandResult.OK;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure url is null, but width and height are still read from
                        // result.data. optInt gives 0 for a missing key.
                        callback.onPreviewStart(ok, ok ? result.data.optString("url") : null,
                                result.data.optInt("width"), result.data.optInt("height"));
                    }
                });
            }
        });
    }
}
