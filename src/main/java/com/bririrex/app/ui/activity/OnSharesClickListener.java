package com.bririrex.app.ui.activity;

import android.view.View;

/**
 * The shares count shows the shares page.
 */
class OnSharesClickListener implements View.OnClickListener {

    final PersonalHomePageActivity activity;

    OnSharesClickListener(PersonalHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(0);
    }
}
