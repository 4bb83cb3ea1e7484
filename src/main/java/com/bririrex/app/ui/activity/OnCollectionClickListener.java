package com.bririrex.app.ui.activity;

import android.view.View;

/**
 * The collections count shows the collections page.
 */
class OnCollectionClickListener implements View.OnClickListener {

    final PersonalHomePageActivity activity;

    OnCollectionClickListener(PersonalHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(1);
    }
}
