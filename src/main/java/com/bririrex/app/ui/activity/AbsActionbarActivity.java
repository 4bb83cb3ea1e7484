package com.bririrex.app.ui.activity;

import android.support.v7.app.AppCompatActivity;

import com.bririrex.app.sdk.SdkManager;

/**
 * The base of the screens.
 */
public abstract class AbsActionbarActivity extends AppCompatActivity {

    protected SdkManager sdk = SdkManager.getInstance();

    /** Whether the screen takes the app's default look; a screen that styles itself says false. */
    protected boolean shouldApplyDefaultStyle() {
        return true;
    }
}
