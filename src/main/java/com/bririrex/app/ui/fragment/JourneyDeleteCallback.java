package com.bririrex.app.ui.fragment;

import android.widget.Toast;

import com.bririrex.app.sdk.bz.login.LoginCallback;
import com.bririrex.app.ui.util.ToastUtils;

/**
 * Deletes the journey (by createTime) only after login succeeds. A failed login shows a long
 * toast and deletes nothing.
 */
class JourneyDeleteCallback extends LoginCallback {

    final MyJourneyFragment fragment;
    final long createTime;

    JourneyDeleteCallback(MyJourneyFragment fragment, long createTime) {
        this.fragment = fragment;
        this.createTime = createTime;
    }

    @Override
    public void onLoginResult(boolean loggedIn, boolean reLogin) {
        if (loggedIn) {
            fragment.deleteJourney(createTime);
        } else {
            ToastUtils.makeText(fragment.getHostContext(), 2131166067, Toast.LENGTH_LONG).show();
        }
    }
}
