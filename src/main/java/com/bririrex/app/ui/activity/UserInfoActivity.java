/*
 * Hosts the nickname fragment for the signed-in account and turns on its options menu.
 */
package com.bririrex.app.ui.activity;

import android.os.Bundle;

import com.bririrex.app.R;
import com.bririrex.app.ui.fragment.UserNickNameFragment;

/**
 * Edits the account's profile (its nickname); saved, the screen closes with RESULT_OK.
 */
public class UserInfoActivity extends AbsActionbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        setHomeEnabled(true);
        // The fragment gets the account as it stands when the screen is created.
        UserNickNameFragment fragment = new UserNickNameFragment(sdk.accountService.getCurrentUser());
        fragment.setHasOptionsMenu(true);
        // Uses replace on every create, so after a recreation a restored fragment is swapped for a
        // fresh one rather than stacked.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_host, fragment).commit();
    }
}
