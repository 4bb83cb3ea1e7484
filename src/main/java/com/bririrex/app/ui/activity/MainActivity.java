package com.bririrex.app.ui.activity;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.bririrex.app.R;

/**
 * The launcher: the tab shell that hosts the tab fragments.
 */
public class MainActivity extends AbsActionbarActivity {

    RadioGroup tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = (RadioGroup) findViewById(R.id.main_tabs);
        tabs.check(R.id.tab_onroad);
    }
}
