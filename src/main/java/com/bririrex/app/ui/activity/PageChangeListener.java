package com.bririrex.app.ui.activity;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

/**
 * Follows the personal page's pager: the tab colours switch and the divider slides under the
 * page shown (half a screen a page).
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final PersonalHomePageActivity activity;

    PageChangeListener(PersonalHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            activity.showSharesTab();
        } else {
            activity.showCollectionsTab();
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.dividerView.getLayoutParams();
        params.leftMargin = activity.halfScreenWidth / 4 + (int) ((position + offset) * activity.halfScreenWidth);
        activity.dividerView.setLayoutParams(params);
    }
}
