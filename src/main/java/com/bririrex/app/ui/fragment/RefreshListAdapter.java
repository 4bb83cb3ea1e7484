/*
 * Feeds the plaza ListView from the fragment's categories list. Each row shows a section name and
 * a strip of thumbnails, one per top story of that section. Rows are recycled, but the thumbnail
 * strip is emptied and rebuilt on every getView call.
 */
package com.bririrex.app.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.paiyouq.model.ResfragCategory;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.utils.ImageUrlUtils;
import com.bririrex.app.ui.widget.VNetworkImageView;

/**
 * The plaza list: one row a section, its name over the thumbnails of its top stories.
 */
class RefreshListAdapter extends BaseAdapter {

    final OnRoadFramgent fragment;

    RefreshListAdapter(OnRoadFramgent fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // Reads the fragment's list directly, so notifyDataSetChanged must follow any change to
        // it.
        return fragment.categories.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : View.inflate(parent.getContext(), R.layout.onroad_category_item, null);
        ResfragCategory category = fragment.categories.get(position);
        ((TextView) row.findViewById(R.id.category_name)).setText(category.name);
        LinearLayout thumbs = (LinearLayout) row.findViewById(R.id.category_thumbs);
        // Cleared because a recycled row still holds the images of the section it showed before.
        thumbs.removeAllViews();
        for (Resfrag story : category.topResFrag) {
            VNetworkImageView image = new VNetworkImageView(parent.getContext(), null);
            // Prefers the first photo; a story without photos uses its cover.
            String url = story.resobjs.isEmpty() ? story.coverPath : story.resobjs.get(0).remotePath;
            image.setImageUrl(ImageUrlUtils.getThumbUrl(url, fragment.thumbWidth, fragment.thumbHeight),
                    story.averageColor);
            // Width 0 with weight 1 splits the strip evenly, so three stories get a third each;
            // height is half the fragment's thumbHeight.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, fragment.thumbHeight / 2, 1);
            // A 4-pixel gap follows every image, the last one included.
            params.rightMargin = 4;
            thumbs.addView(image, params);
        }
        return row;
    }
}
