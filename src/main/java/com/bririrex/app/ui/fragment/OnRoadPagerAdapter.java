/*
 * Supplies the on-road ViewPager with four fixed pages, each an existing view owned by the
 * fragment rather than one built here. instantiateItem attaches the fragment's view when it has no
 * parent, and destroyItem detaches it, so the same view objects are reused each time a page comes
 * back.
 */
package com.bririrex.app.ui.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The on-road tabs' four pages: 0 the plaza list, 1 the followed users' stories, 2 the news
 * (hot stories), 3 nearby.
 */
class OnRoadPagerAdapter extends PagerAdapter {

    final OnRoadFramgent fragment;

    OnRoadPagerAdapter(OnRoadFramgent fragment, LayoutInflater inflater) {
        this.fragment = fragment;
    }

    /**
     * Any position above 2 maps to the nearby view, since getCount allows positions 0 to 3 only.
     */
    private View page(int position) {
        switch (position) {
            case 0:
                return fragment.rootView;
            case 1:
                return fragment.attentionsView;
            case 2:
                return fragment.categoryView;
            default:
                return fragment.nearbyHandler;
        }
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = page(position);
        // A page view that still has a parent is not added again, because adding a view that
        // already has a parent throws IllegalStateException.
        if (page.getParent() == null) {
            container.addView(page);
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the view itself, so an identity check is enough.
        return view == object;
    }
}
