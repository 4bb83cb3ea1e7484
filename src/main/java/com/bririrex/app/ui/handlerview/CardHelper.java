/*
 * Opens PersonalHomePageActivity for a story's author and passes the User as the "show_user"
 * extra. The fragment may be null; in that case the activity starts the page.
 */
package com.bririrex.app.ui.handlerview;

import android.app.Activity;
import android.content.Intent;

import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.ui.activity.PersonalHomePageActivity;
import com.bririrex.app.ui.fragment.AbsFragment;

/**
 * What a story card opens besides its story: its author's page. Started from the fragment when
 * there is one (so its results come back to it), else from the activity.
 */
class CardHelper {

    final Activity activity;
    final AbsFragment fragment;

    CardHelper(Activity activity, AbsFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    void openUser(User user) {
        // A story without a user opens nothing, rather than a page with no user.
        if (user == null) {
            return;
        }
        // The activity is the Intent's context even when the fragment is the one that starts it.
        Intent intent = new Intent(activity, PersonalHomePageActivity.class);
        intent.putExtra("show_user", user);
        if (fragment != null) {
            fragment.startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
    }
}
