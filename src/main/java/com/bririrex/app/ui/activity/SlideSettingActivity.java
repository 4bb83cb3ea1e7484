/*
 * Shell activity whose whole content is one SettingAppAdvancedFragment placed in fragment_host.
 */
package com.bririrex.app.ui.activity;

import android.os.Bundle;

import com.bririrex.app.R;
import com.bririrex.app.ui.fragment.SettingAppAdvancedFragment;

/**
 * The app settings: hosts the advanced settings.
 */
public class SlideSettingActivity extends AbsActionbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        setHomeEnabled(true);
        // After recreation the fragment manager restores the fragment itself; adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_host, new SettingAppAdvancedFragment()).commit();
        }
    }
}
