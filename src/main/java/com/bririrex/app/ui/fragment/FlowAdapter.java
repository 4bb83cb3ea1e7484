/*
 * Feeds the plaza banner one image view per story in the fragment's topCategory. It reads that
 * category from OnRoadFramgent on every call, so the fragment only has to replace topCategory and
 * notify.
 */
package com.bririrex.app.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.utils.ImageUrlUtils;
import com.bririrex.app.ui.widget.VNetworkImageView;

/**
 * The plaza banner's pages: the picture of each banner story (its cover, else its first photo).
 */
class FlowAdapter extends BaseAdapter {

    final OnRoadFramgent fragment;

    FlowAdapter(OnRoadFramgent fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // Zero pages while topCategory is null, so getItem is not reached before it is loaded.
        return fragment.topCategory == null ? 0 : fragment.topCategory.topResFrag.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.topCategory.topResFrag.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view only when it already is an image view of this kind.
        VNetworkImageView image = convertView instanceof VNetworkImageView ? (VNetworkImageView) convertView
                : new VNetworkImageView(parent.getContext(), null);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Resfrag story = (Resfrag) getItem(position);
        // Picks coverPath, else the first resobj's remotePath, else null when the story has no
        // resobjs.
        String url = story.coverPath != null ? story.coverPath
                : story.resobjs.isEmpty() ? null : story.resobjs.get(0).remotePath;
        // Asks for a thumbnail one screen wide and a third as tall, for example 1080 by 360 on a
        // 1080-pixel-wide screen.
        image.setImageUrl(ImageUrlUtils.getThumbUrl(url, fragment.screenWidth, fragment.screenWidth / 3),
                story.averageColor);
        return image;
    }
}
