/*
 * Hosts the points fragment with its options menu turned on.
 */
package com.bririrex.app.ui.activity;

import android.os.Bundle;

import com.bririrex.app.R;
import com.bririrex.app.ui.fragment.UserPointFragment;

/**
 * The user's points: hosts the points page.
 */
public class UserPointActivity extends AbsActionbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        setHomeEnabled(true);
        // On recreation the fragment manager restores the fragment itself, so adding another here
        // would put two in the host.
        if (savedInstanceState == null) {
            UserPointFragment fragment = new UserPointFragment();
            fragment.setHasOptionsMenu(true);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_host, fragment).commit();
        }
    }
}
