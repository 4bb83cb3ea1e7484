/*
 * Shows the signed-in account on a page built from the about layout. The version text holds the
 * nickname and the login name in brackets, or nothing when no user is signed in.
 */
package com.bririrex.app.ui.third.roadeyes.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.ui.activity.AbsActionbarActivity;

/**
 * The roadeyes builds' profile page: the account's nickname and login name.
 */
public class UserInfoActivityRE extends AbsActionbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitle(R.string.user_home_title);
        setHomeEnabled(true);
        // The user is read once, in onCreate, so a later login or logout shows only when the page
        // is made again.
        User user = sdk.accountService.getCurrentUser();
        ((TextView) findViewById(R.id.about_version)).setText(user == null ? ""
                : user.getShowNickName() + " (" + user.loginName + ")");
    }
}
