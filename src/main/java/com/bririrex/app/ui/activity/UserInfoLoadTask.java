/*
 * Refreshes the shown user on a worker thread, then on the UI thread redraws the header, the
 * follow button and the counts. It writes into the activity's own user object, so every view built
 * on it sees the new values.
 */
package com.bririrex.app.ui.activity;

import android.os.AsyncTask;

import com.bririrex.app.sdk.bz.usermgr.model.account.User;

/**
 * Fetches the shown user again (the owner's own account, or another user as the viewer sees
 * them, with the follow relation) and the follow counts, then redraws the header.
 */
class UserInfoLoadTask extends AsyncTask<Object, Object, Boolean> {

    final PersonalHomePageActivity activity;

    UserInfoLoadTask(PersonalHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        User user = activity.user;
        if (activity.isSelf) {
            // The owner's account is refreshed in place by the user manager.
            activity.userManager.refreshUser(user);
        } else {
            User fresh = activity.userManager.queryUser(user.id);
            // A user with no login name is taken as a failed lookup, and nothing is copied.
            if (fresh.loginName == null) {
                return false;
            }
            // Fields are copied into the existing object rather than swapping it, so references
            // the activity already holds stay valid.
            user.nickName = fresh.nickName;
            user.loginName = fresh.loginName;
            user.des = fresh.des;
            user.location = fresh.location;
            user.sex = fresh.sex;
            user.coverPath = fresh.coverPath;
            user.designation = fresh.designation;
            user.attentionType = fresh.attentionType;
        }
        // The load counts as done only when the follow counts came back as well.
        return activity.userManager.getAttentionNums(user) != null;
    }

    @Override
    protected void onPostExecute(Boolean loaded) {
        // Nothing is redrawn after a failure or once the activity is destroyed.
        if (!loaded || activity.isDestroyed()) {
            return;
        }
        activity.updateUserInfoViews();
        if (activity.attention != null) {
            // Keeps the attention object's type in step with the refreshed user before the button
            // is redrawn from it.
            activity.attention.attentionType = activity.user.attentionType;
        }
        activity.updateAttentionButton();
        activity.updateFollowCounts();
    }
}
