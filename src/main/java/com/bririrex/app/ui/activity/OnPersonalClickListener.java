package com.bririrex.app.ui.activity;

import android.view.View;

/**
 * The shares count shows the shares page.
 */
class OnPersonalClickListener implements View.OnClickListener {

    final PersonalHomePageActivity activity;

    OnPersonalClickListener(PersonalHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(0);
    }
}
