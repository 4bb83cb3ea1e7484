package com.bririrex.app.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The personal page's two pages: shares and collections.
 */
class PersonalPagerAdapter extends FragmentPagerAdapter {

    final PersonalHomePageActivity activity;

    PersonalPagerAdapter(PersonalHomePageActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return activity.fragments[position];
    }

    @Override
    public int getCount() {
        return activity.fragments.length;
    }
}
