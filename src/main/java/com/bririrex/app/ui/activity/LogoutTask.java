/*
 * AsyncTask that calls the account service's logout on a worker thread.
 */
package com.bririrex.app.ui.activity;

import android.os.AsyncTask;

import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;

/**
 * Logs the account out on the server (the screen already marked the user logged out).
 */
class LogoutTask extends AsyncTask<Object, Object, Integer> {

    final User user;

    LogoutTask(VerfyPhoneActivity activity, User user) {
        this.user = user;
    }

    @Override
    protected Integer doInBackground(Object... params) {
        // With no user it returns -1 and makes no call.
        return user == null ? -1 : SdkManager.getInstance().accountService.logout();
    }
}
