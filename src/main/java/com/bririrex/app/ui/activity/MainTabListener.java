package com.bririrex.app.ui.activity;

import android.widget.RadioGroup;

import com.bririrex.app.R;
import com.bririrex.app.ui.fragment.MineFragment;
import com.bririrex.app.ui.fragment.OnRoadFramgent;

/**
 * A checked tab shows its fragment (made the first time).
 */
class MainTabListener implements RadioGroup.OnCheckedChangeListener {

    final MainActivity activity;

    MainTabListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.tab_onroad) {
            if (activity.onRoadFragment == null) {
                activity.onRoadFragment = new OnRoadFramgent();
            }
            activity.showTab(activity.onRoadFragment);
        } else if (checkedId == R.id.tab_mine) {
            if (activity.mineFragment == null) {
                activity.mineFragment = new MineFragment();
            }
            activity.showTab(activity.mineFragment);
        }
    }
}
