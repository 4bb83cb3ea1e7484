package com.bririrex.app.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.bririrex.app.R;
import com.bririrex.app.ui.fragment.AlbumFragment;
import com.bririrex.app.ui.fragment.CamerasFragment;
import com.bririrex.app.ui.handlerview.TrackThumbGenerateView;

/**
 * The launcher: the tab shell that hosts the tab fragments. It also makes the map thumbnails of
 * new drives, on a hidden map.
 */
public class MainActivity extends AbsActionbarActivity {

    RadioGroup tabs;
    private boolean activityShow;
    TrackThumbGenerateView thumbGenerateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = (RadioGroup) findViewById(R.id.main_tabs);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showTab(checkedId);
            }
        });
        tabs.check(R.id.tab_onroad);
        thumbGenerateView = new TrackThumbGenerateView(this);
        thumbGenerateView.onCreate(savedInstanceState);
    }

    /** Shows the checked tab's fragment in fragment_container (none for a tab not joined yet). */
    void showTab(int tabId) {
        Fragment fragment = tabId == R.id.tab_album ? new AlbumFragment()
                : tabId == R.id.tab_cameras ? new CamerasFragment() : null;
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        } else if (shown != null) {
            getSupportFragmentManager().beginTransaction().remove(shown).commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        thumbGenerateView.onStart();
    }

    /** The screen is in front (resumed). */
    public boolean isActivityShow() {
        return activityShow;
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityShow = true;
        thumbGenerateView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityShow = false;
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
