/*
 * Holds one card's child views; ResfragAdapter.create fills it once and every later bind reuses
 * it. position is overwritten on each bind, and asynchronous tasks compare it with the value they
 * captured to learn whether the row still shows their story.
 */
package com.bririrex.app.ui.handlerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririrex.app.ui.widget.TrackSummaryView;
import com.bririrex.app.ui.widget.VNetworkImageView;
import com.bririrex.app.ui.widget.VVideoView;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The views of one story card, kept as its row's tag; position is the story it shows.
 */
class ResfragViewHolder {

    /**
     * Index into fragList; ItemClickListener checks it against the list size before reading the
     * story.
     */
    int position;
    ImageView designationImage;
    TextView nickNameText;
    View moreButton;
    LinearLayout imagesLayout;
    View trafficEventLayout;
    TextView plateText;
    TextView eventTypeText;
    TextView addressText;
    TextView timeText;
    ImageView statusImage;
    ImageView handledIcon;
    /**
     * Created in code for each holder rather than found in the card layout.
     */
    VVideoView videoView;
    TrackSummaryView trackView;
    VNetworkImageView trackThumbImage;
    /** Six image views the card's photos are shown in (one large, or up to two rows of three). */
    final List<VNetworkImageView> imageViews = new ArrayList<VNetworkImageView>();
    VNetworkImageView coverImage;
    View titleBarLayout;
    View tagBarLayout;
    View hintLayout;
    EmojiconTextView titleText;
    TextView photoCountText;
    View videoIcon;
    TextView videoCountText;
    View parentStoryLayout;
    TextView parentTitleText;
}
