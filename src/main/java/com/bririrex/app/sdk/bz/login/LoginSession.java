/*
 * Answers login checks from the account service and reports a required login straight back to the
 * callback.
 */
package com.bririrex.app.sdk.bz.login;

import com.bririrex.app.sdk.SdkManager;

/**
 * The logged-in state a screen checks before account work, from the account service.
 */
public class LoginSession {

    public boolean isLogin() {
        return SdkManager.getInstance().accountService.isLogon();
    }

    /**
     * Calls back at once when logged in; otherwise the login is reported as not done (there is
     * no login screen to ask on yet).
     */
    public void requireLogin(LoginCallback callback) {
        // Runs synchronously on the caller's thread, and reLogin is always false.
        callback.onLoginResult(isLogin(), false);
    }
}
