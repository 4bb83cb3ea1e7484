/*
 * Resumes the journey sync started by JourneyCheckCallback once login completes, or shows a long
 * toast when login fails.
 */
package com.bririrex.app.ui.fragment;

import android.widget.Toast;

import com.bririrex.app.sdk.bz.login.LoginCallback;
import com.bririrex.app.sdk.utils.TaskRunner;
import com.bririrex.app.ui.util.ToastUtils;

class JourneyLoginCallback extends LoginCallback {

    final JourneyCheckCallback parent;

    JourneyLoginCallback(JourneyCheckCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onLoginResult(boolean loggedIn, boolean reLogin) {
        if (loggedIn) {
            // Same sync as the already-logged-in path, run on a TaskRunner thread; the reLogin
            // flag is not consulted.
            TaskRunner.execute(new JourneySyncRunnable(parent.fragment));
        } else {
            ToastUtils.makeText(parent.fragment.getHostContext(), 2131166067, Toast.LENGTH_LONG).show();
        }
    }
}
