package com.bririrex.app.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.bririrex.app.sdk.SdkManager;

/**
 * The base of the screens.
 */
public abstract class AbsActionbarActivity extends AppCompatActivity {

    protected SdkManager sdk = SdkManager.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && !usesActionBar()) {
            actionBar.hide();
        }
    }

    /** Screens with their own title bar answer false; the action bar is then hidden. */
    protected boolean usesActionBar() {
        return true;
    }

    /** Shows the action bar's up arrow. */
    protected void setHomeEnabled(boolean enabled) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enabled);
        }
    }

    /** Neither finishing nor destroyed. */
    public boolean isActivityAlive() {
        return !isFinishing() && !isDestroyed();
    }

    public Context getContext() {
        return this;
    }
}
