/*
 * Base grid adapter over a list of stories that it keeps without copying, so subclasses such as
 * the shares grid pass their own list. Each cell gets a fixed-size server thumbnail and the
 * story's title, and cells are recycled through convertView.
 */
package com.bririrex.app.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.utils.ImageUrlUtils;
import com.bririrex.app.ui.widget.VNetworkImageView;

import java.util.List;

/**
 * Stories in a grid: a thumbnail (the drive's, else the cover, else the first photo) over the
 * title.
 */
class StoryGridAdapter extends BaseAdapter {

    /** Thumbnail size asked of the server. */
    static final int THUMB_WIDTH = 320;
    static final int THUMB_HEIGHT = 213;

    /**
     * Shared with the caller; changes appear only after notifyDataSetChanged.
     */
    final List<Resfrag> stories;

    StoryGridAdapter(List<Resfrag> stories) {
        this.stories = stories;
    }

    @Override
    public int getCount() {
        return stories.size();
    }

    @Override
    public Object getItem(int position) {
        return stories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is refilled in full, both image and title, so nothing from its previous
        // story stays.
        View cell = convertView != null ? convertView
                : View.inflate(parent.getContext(), R.layout.story_grid_item, null);
        Resfrag story = stories.get(position);
        // Fallback chain: a track with a thumbnail uses it, else the cover, else the first photo;
        // a story with none of these passes null to getThumbUrl.
        String url = story.track != null && story.track.thumbUrl != null ? story.track.thumbUrl
                : story.coverPath != null ? story.coverPath
                : story.resobjs.isEmpty() ? null : story.resobjs.get(0).remotePath;
        ((VNetworkImageView) cell.findViewById(R.id.story_grid_image)).setImageUrl(
                ImageUrlUtils.getThumbUrl(url, THUMB_WIDTH, THUMB_HEIGHT), story.averageColor);
        ((TextView) cell.findViewById(R.id.story_grid_title)).setText(story.title);
        return cell;
    }
}
