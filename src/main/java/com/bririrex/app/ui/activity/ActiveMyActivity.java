/*
 * Reuses the events screen's layout and create button. Setting the title after super.onCreate
 * overrides the parent's title.
 */
package com.bririrex.app.ui.activity;

import android.os.Bundle;

import com.bririrex.app.R;

/**
 * The user's own events; one can start one.
 */
public class ActiveMyActivity extends ActiveMainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.active_my_title);
    }
}
