/*
 * Activity that hosts the collection fragment for the current user in a plain host layout.
 */
package com.bririrex.app.ui.activity;

import android.os.Bundle;

import com.bririrex.app.R;
import com.bririrex.app.ui.fragment.CollectionFragment;

/**
 * The account's collections: hosts the collections grid.
 */
public class MineCollectActivity extends AbsActionbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        setTitle(R.string.mine_collect_title);
        setHomeEnabled(true);
        // Added only on first creation; after a recreation the fragment manager restores the
        // fragment, so adding it again would give two.
        if (savedInstanceState == null) {
            CollectionFragment fragment = new CollectionFragment();
            fragment.setUser(sdk.accountService.getCurrentUser());
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_host, fragment).commit();
        }
    }
}
