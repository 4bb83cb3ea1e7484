/*
 * Reuses the fans screen in full, swapping the list it fetches and the title.
 */
package com.bririrex.app.ui.activity;

import android.os.Bundle;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.usermgr.model.account.Attention;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;

import java.util.List;

/**
 * The users a user (extra extra_user) follows, by name.
 */
public class UserFollowActivity extends UserFansActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate so it replaces the fans title set there.
        setTitle(R.string.follows_title);
    }

    @Override
    List<Attention> load(User user) {
        // Called by the parent's worker thread in place of the fan list.
        return sdk.accountService.getFollowList(user, 0, MAX);
    }
}
