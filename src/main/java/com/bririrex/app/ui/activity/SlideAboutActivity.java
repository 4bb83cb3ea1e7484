/*
 * About screen with up navigation. The version line is the about_version format string filled with
 * sdk.appVersion, where sdk comes from the base activity.
 */
package com.bririrex.app.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.bririrex.app.R;

/**
 * About the app: its name and version.
 */
public class SlideAboutActivity extends AbsActionbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitle(R.string.about_title);
        setHomeEnabled(true);
        ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.about_version, sdk.appVersion));
    }
}
