/*
 * Reads stories straight from view.fragList, so callers change that list and then call
 * notifyDataSetChanged. getView inflates a story_card_item row only once, builds its holder with
 * create and tags the row with it. On every bind it stamps holder.position and passes the holder
 * to the view's bind methods in a fixed order. create wires the nickname, the more button, six
 * image views and the card itself to the view's single onClickListener, and tags them with the
 * holder so the listener can find the story.
 */
package com.bririrex.app.ui.handlerview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.ui.widget.TrackSummaryView;
import com.bririrex.app.ui.widget.VNetworkImageView;
import com.bririrex.app.ui.widget.VVideoView;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The story cards of a category view: author, photos or video, drive, traffic report, cover
 * with title and counts, and the story it was shared from.
 */
public class ResfragAdapter extends BaseAdapter {

    final OnRoadCategoryView view;

    /** Every row view made, so a changed story can be rebound in place. */
    public final List<View> convertViews = new ArrayList<View>();

    ResfragAdapter(OnRoadCategoryView view) {
        this.view = view;
    }

    @Override
    public int getCount() {
        return view.fragList.size();
    }

    @Override
    public Object getItem(int position) {
        return view.fragList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id changes when stories are added or removed before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResfragViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(view.getActivity(), R.layout.story_card_item, null);
            holder = create(convertView);
            convertView.setTag(holder);
            // Rows are added only when they are inflated, so the list grows with the number of
            // distinct rows, not with the number of binds.
            convertViews.add(convertView);
        } else {
            holder = (ResfragViewHolder) convertView.getTag();
        }
        // Set before any binder runs, because tasks started from binds capture it to detect a
        // recycled row.
        holder.position = position;
        Resfrag resfrag = view.fragList.get(position);
        // A story without a user shows an empty name, and the designation style is applied only
        // when a user is present.
        holder.nickNameText.setText(resfrag.user == null ? "" : resfrag.user.getShowNickName());
        if (resfrag.user != null) {
            view.applyDesignationStyle(holder, resfrag);
        }
        // Both track views are hidden on every bind, so a recycled row starts without the previous
        // story's drive.
        holder.trackView.setVisibility(View.GONE);
        holder.trackThumbImage.setVisibility(View.GONE);
        view.bindImages(holder, holder.imagesLayout, resfrag);
        view.bindTrafficEvent(holder, resfrag);
        view.bindStoryInfo(holder, resfrag);
        view.bindParentStory(holder, resfrag);
        return convertView;
    }

    /**
     * Looks up every child view once per row, so later binds do not repeat findViewById.
     */
    private ResfragViewHolder create(View card) {
        ResfragViewHolder holder = new ResfragViewHolder();
        holder.designationImage = (ImageView) card.findViewById(R.id.story_designation);
        holder.nickNameText = (TextView) card.findViewById(R.id.story_nick);
        holder.moreButton = card.findViewById(R.id.story_more);
        holder.imagesLayout = (LinearLayout) card.findViewById(R.id.story_images);
        holder.trafficEventLayout = card.findViewById(R.id.story_traffic);
        holder.plateText = (TextView) card.findViewById(R.id.story_plate);
        holder.eventTypeText = (TextView) card.findViewById(R.id.story_event_type);
        holder.addressText = (TextView) card.findViewById(R.id.story_address);
        holder.timeText = (TextView) card.findViewById(R.id.story_time);
        holder.statusImage = (ImageView) card.findViewById(R.id.story_status);
        holder.handledIcon = (ImageView) card.findViewById(R.id.story_handled);
        holder.trackView = (TrackSummaryView) card.findViewById(R.id.story_track);
        holder.trackThumbImage = (VNetworkImageView) card.findViewById(R.id.story_track_thumb);
        holder.coverImage = (VNetworkImageView) card.findViewById(R.id.story_cover);
        holder.titleBarLayout = card.findViewById(R.id.story_title_bar);
        holder.tagBarLayout = card.findViewById(R.id.story_tag_bar);
        holder.hintLayout = card.findViewById(R.id.story_hint);
        holder.titleText = (EmojiconTextView) card.findViewById(R.id.story_title);
        holder.photoCountText = (TextView) card.findViewById(R.id.story_photo_count);
        holder.videoIcon = card.findViewById(R.id.story_video_icon);
        holder.videoCountText = (TextView) card.findViewById(R.id.story_video_count);
        holder.parentStoryLayout = card.findViewById(R.id.story_parent);
        holder.parentTitleText = (TextView) card.findViewById(R.id.story_parent_title);
        // The video view is created here rather than found in the card layout, so it starts
        // without a parent.
        holder.videoView = new VVideoView(view.getActivity());
        // Six image views are built once per row and reused. They all share the id story_image, so
        // ItemClickListener treats a tap on any of them as a photo tap.
        for (int i = 0; i < 6; i++) {
            VNetworkImageView image = new VNetworkImageView(view.getActivity(), null);
            image.setId(R.id.story_image);
            // The holder set as the tag is what ItemClickListener reads to get the row's position.
            image.setTag(holder);
            image.setOnClickListener(view.onClickListener);
            holder.imageViews.add(image);
        }
        holder.nickNameText.setTag(holder);
        holder.nickNameText.setOnClickListener(view.onClickListener);
        holder.moreButton.setTag(holder);
        holder.moreButton.setOnClickListener(view.onClickListener);
        // No tag is set on the card here; getView sets the holder as the row's tag right after
        // create returns, and ItemClickListener reads it from there.
        card.setOnClickListener(view.onClickListener);
        return holder;
    }
}
