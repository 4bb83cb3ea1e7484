/*
 * Pages a ViewPager over PlayHolder objects, with each holder as its page's key and its itemView
 * as the page's view; callers change items and notify to add or drop pages.
 */
package com.bririrex.app.ui.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the camera list, one PlayHolder each.
 */
class CamerasPagerAdapter extends PagerAdapter {

    final List<PlayHolder> items = new ArrayList<PlayHolder>();

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check: a page matches only the holder whose itemView is that exact view.
        return ((PlayHolder) object).itemView == view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PlayHolder holder = items.get(position);
        container.addView(holder.itemView);
        return holder;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(((PlayHolder) object).itemView);
    }

    @Override
    public int getItemPosition(Object object) {
        // After items changes and the adapter is notified, a holder no longer in the list gets
        // POSITION_NONE so its page is removed; the others report their new index.
        return items.contains(object) ? items.indexOf(object) : POSITION_NONE;
    }
}
