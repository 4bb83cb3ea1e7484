/*
 * Runnable that retries login for the account service's current user, so the login runs on a task
 * thread, as SessionCallback does after a 401.
 */
package com.bririrex.app.sdk.bz.usermgr.service;

import com.bririrex.app.sdk.bz.usermgr.model.account.User;

/**
 * Logs the current user in again with the stored login, unless already logged in.
 */
public class AutoLoginTask implements Runnable {

    private final AccountService service;

    public AutoLoginTask(AccountService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // The user is read when the task runs, not when it is built; a null user or one already
        // logged on leaves it doing nothing.
        User user = service.currentUser;
        if (user != null && !user.isLogon) {
            service.login(user);
        }
    }
}
