/*
 * Stacks a VideoView under a full-size VNetworkImageView thumbnail that covers it. bind stores the
 * video address, stops any playback and shows the thumbnail at the requested size. play hides the
 * thumbnail and starts the stored address, and stop halts playback and covers the video again. A
 * recycled list item therefore has to be bound again before play.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.bririrex.app.sdk.utils.ImageUrlUtils;
import com.bririrex.app.sdk.utils.StringUtils;

/**
 * A story's video in a list: its thumbnail until it plays, then the video in place.
 */
public class VVideoView extends FrameLayout {

    private final VideoView video;
    private final VNetworkImageView thumb;
    private String url;

    public VVideoView(Context context) {
        super(context);
        video = new VideoView(context);
        thumb = new VNetworkImageView(context, null);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added second, so the thumbnail draws on top and hides the video until play sets it GONE.
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public String getUrl() {
        return url;
    }

    public void bind(String url, String thumbPath, String averageColor, int w, int h) {
        this.url = url;
        video.stopPlayback();
        thumb.setVisibility(View.VISIBLE);
        // w and h choose the thumbnail size through ImageUrlUtils.
        thumb.setImageUrl(ImageUrlUtils.getThumbUrl(thumbPath, w, h), averageColor);
    }

    /** Starts the video; false when there is none. */
    public boolean play() {
        // A null or empty address returns false and leaves the thumbnail showing.
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        thumb.setVisibility(View.GONE);
        video.setVideoURI(Uri.parse(url));
        video.start();
        return true;
    }

    public void stop() {
        video.stopPlayback();
        thumb.setVisibility(View.VISIBLE);
    }
}
