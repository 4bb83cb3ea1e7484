package com.bririrex.app.ui.fragment;

import android.widget.Toast;

import com.bririrex.app.sdk.bz.login.LoginCallback;
import com.bririrex.app.ui.util.ToastUtils;

/**
 * Deletes the journey with the stored id only after login succeeds. A failed login shows a long
 * toast and deletes nothing.
 */
class JourneyDeleteCallback extends LoginCallback {

    final MyJourneyFragment fragment;
    final long journeyId;

    JourneyDeleteCallback(MyJourneyFragment fragment, long journeyId) {
        this.fragment = fragment;
        this.journeyId = journeyId;
    }

    @Override
    public void onLoginResult(boolean ret, boolean reLogin) {
        if (ret) {
            fragment.deleteJourney(journeyId);
        } else {
            ToastUtils.makeText(fragment.getHostContext(), 2131166067, Toast.LENGTH_LONG).show();
        }
    }
}
