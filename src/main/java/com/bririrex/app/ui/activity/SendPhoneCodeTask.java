/*
 * A result of 0 counts as sent; any other code is treated as a refusal. On success it shows the
 * hidden tip layout and disables the send button. It then sets the activity's countdown field and
 * posts a CountdownRunnable on the activity's handler, which works from that same field.
 */
package com.bririrex.app.ui.activity;

import android.os.AsyncTask;
import android.view.View;

import com.bririrex.app.R;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.ui.util.ToastUtils;

/**
 * Asks the server to text a code to the number (calling code first). Sent: the tip shows and
 * the button counts down a minute. Refused: a toast, and verifying is possible again.
 */
class SendPhoneCodeTask extends AsyncTask<Object, Object, Integer> {

    /** Seconds before another code may be asked for. */
    static final int WAIT_SECONDS = 60;

    final VerfyPhoneActivity activity;
    final String areaCode;

    SendPhoneCodeTask(VerfyPhoneActivity activity, String areaCode) {
        this.activity = activity;
        this.areaCode = areaCode;
    }

    @Override
    protected Integer doInBackground(Object... params) {
        // Joined with no separator, e.g. "+1" and "5550100" become "+15550100"; phoneNumber is
        // read when the background work runs.
        return SdkManager.getInstance().accountService.sendVerifyCode(areaCode + activity.phoneNumber);
    }

    @Override
    protected void onPostExecute(Integer code) {
        // Made clickable again on both outcomes, before the result is checked.
        activity.verifyButton.setClickable(true);
        if (code == 0) {
            activity.hiddenLayout.setVisibility(View.VISIBLE);
            activity.sendCodeButton.setEnabled(false);
            activity.countdown = WAIT_SECONDS;
            activity.handler.post(new CountdownRunnable(activity));
        } else {
            ToastUtils.show(R.string.verify_send_failed);
        }
    }
}
