package com.bririrex.app.ui.activity;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.bririrex.app.R;
import com.bririrex.app.ui.handlerview.TrackThumbGenerateView;

/**
 * The launcher: the tab shell that hosts the tab fragments. It also makes the map thumbnails of
 * new drives, on a hidden map.
 */
public class MainActivity extends AbsActionbarActivity {

    RadioGroup tabs;
    TrackThumbGenerateView thumbGenerateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = (RadioGroup) findViewById(R.id.main_tabs);
        tabs.check(R.id.tab_onroad);
        thumbGenerateView = new TrackThumbGenerateView(this);
        thumbGenerateView.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        thumbGenerateView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        thumbGenerateView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        thumbGenerateView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        thumbGenerateView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        thumbGenerateView.onDestroy();
    }
}
