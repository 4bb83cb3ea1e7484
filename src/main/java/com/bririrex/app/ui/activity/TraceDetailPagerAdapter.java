/*
 * The page count is the static TraceDetailActivity.tabCount. With 4 tabs the pages are speed,
 * elevation, properties and score. With 3 they are speed, properties and score, because properties
 * is always second to last and score last.
 */
package com.bririrex.app.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bririrex.app.ui.handlerview.TrackDetailPropertyView;
import com.bririrex.app.ui.widget.DriveScoreLayout;

/**
 * The detail pages: speed, elevation (only with 4 tabs), best results and drive score.
 */
class TraceDetailPagerAdapter extends PagerAdapter {

    final TraceDetailActivity activity;

    TraceDetailPagerAdapter(TraceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return TraceDetailActivity.tabCount;
    }

    private View getPage(int position) {
        if (position == 0) {
            return activity.speedView;
        }
        if (TraceDetailActivity.tabCount == 4 && position == 1) {
            return activity.elevationView;
        }
        // Second to last page, e.g. position 2 of 4 or position 1 of 3.
        if (position == getCount() - 2) {
            // The property and score views are built on first request and then reused, so their
            // data is fixed when first shown.
            if (activity.propertyView == null) {
                activity.propertyView = new TrackDetailPropertyView(activity, activity.track);
            }
            return activity.propertyView;
        }
        if (activity.driveScoreLayout == null) {
            activity.driveScoreLayout = new DriveScoreLayout(activity);
            activity.driveScoreLayout.setData(activity.resFrag);
        }
        return activity.driveScoreLayout;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = getPage(position);
        // The same view instance comes back each time, so destroyItem must remove it before it can
        // be added again.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
