package com.bririrex.app.ui.activity;

import android.support.v7.app.AppCompatActivity;

import com.bririrex.app.sdk.SdkManager;

/**
 * The base of the screens.
 */
public abstract class AbsActionbarActivity extends AppCompatActivity {

    protected SdkManager sdk = SdkManager.getInstance();
}
