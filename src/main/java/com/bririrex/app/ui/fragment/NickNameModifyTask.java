/*
 * Checks the fragment's user, which already carries the new nickname, with the account service in
 * the background. The user is saved locally only when the service answers 0. On the UI thread a 0
 * closes the editor with RESULT_OK, and any other code puts the old nickname back on the user
 * object.
 */
package com.bririrex.app.ui.fragment;

import android.app.Activity;
import android.os.AsyncTask;

import com.bririrex.app.R;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.usermgr.service.AccountService;
import com.bririrex.app.ui.util.ToastUtils;

/**
 * Sends the user with the new nickname to the server. Saved: kept on the phone too and the
 * editor closes with RESULT_OK. Refused: the old nickname comes back.
 */
class NickNameModifyTask extends AsyncTask<Object, Object, Integer> {

    final UserNickNameFragment fragment;
    final String oldNickName;

    NickNameModifyTask(UserNickNameFragment fragment, String oldNickName) {
        this.fragment = fragment;
        this.oldNickName = oldNickName;
    }

    @Override
    protected Integer doInBackground(Object... params) {
        AccountService account = SdkManager.getInstance().accountService;
        // The caller has already set the new nickname on fragment.user; any non-zero code counts
        // as a refusal.
        int code = account.checkUser(fragment.user);
        if (code == 0) {
            // Saved locally only after acceptance, so the local copy never holds a refused name.
            account.userDao.update(fragment.user);
        }
        return code;
    }

    @Override
    protected void onPostExecute(Integer code) {
        if (code == 0) {
            ToastUtils.show(R.string.nickname_saved);
            Activity activity = fragment.getActivity();
            // The fragment may have lost its activity while the task ran; then nothing is
            // finished.
            if (activity != null) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        } else {
            // Undoes the in-memory change so the user object matches what the server kept.
            fragment.user.nickName = oldNickName;
            ToastUtils.show(R.string.nickname_save_failed);
        }
    }
}
