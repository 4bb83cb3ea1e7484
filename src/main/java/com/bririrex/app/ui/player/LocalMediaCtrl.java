/*
 * Drives local file playback for LocalPlayerActivity, which supplies the playlist; prev and next
 * take a source from it and play it in mode 2. The play button pauses or resumes by the player's
 * status, and otherwise plays the current source again.
 */
package com.bririrex.app.ui.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.player.PlayerStatus;
import com.bririrex.app.sdk.player.VideoPlayer;
import com.bririrex.app.ui.activity.LocalPlayerActivity;

import java.io.File;
import java.util.Locale;

/**
 * The controls of local playback: play/pause, the clip's progress and, for clips of the album,
 * the previous and next clip of the list.
 */
public class LocalMediaCtrl extends MediaCtrl implements View.OnClickListener {

    private final LocalPlayerActivity owner;
    private boolean fromOtherPage;
    private ImageView playButton;
    private View prevButton;
    private View nextButton;
    private SeekBar progressBar;
    private TextView timeText;
    private TextView titleText;

    public LocalMediaCtrl(LocalPlayerActivity activity, VideoPlayer player, LinearLayout container) {
        super(activity, player, container);
        owner = activity;
    }

    /** A clip opened from another page than the album plays alone: no previous or next. */
    public void setFromOtherPage(boolean fromOtherPage) {
        this.fromOtherPage = fromOtherPage;
    }

    @Override
    public void init() {
        super.init();
        playButton = (ImageView) container.findViewById(R.id.btn_play);
        prevButton = container.findViewById(R.id.btn_prev);
        nextButton = container.findViewById(R.id.btn_next);
        progressBar = (SeekBar) container.findViewById(R.id.local_progress);
        timeText = (TextView) container.findViewById(R.id.local_time);
        titleText = (TextView) container.findViewById(R.id.local_title);
        playButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // Visibility is fixed once, here, so setFromOtherPage must be called before init. Prev and
        // next show only for album clips in a list of two or more.
        int listVisibility = !fromOtherPage && owner.getPlaylistSize() > 1 ? View.VISIBLE : View.GONE;
        prevButton.setVisibility(listVisibility);
        nextButton.setVisibility(listVisibility);
    }

    @Override
    public void play(String uri, int mode) {
        super.play(uri, mode);
        // The title is the last segment of the uri, read as a file path.
        titleText.setText(new File(uri).getName());
        progressBar.setProgress(0);
        playButton.setImageResource(R.drawable.player_btn_pause);
    }

    @Override
    public void onPlayEnd() {
        super.onPlayEnd();
        playButton.setImageResource(R.drawable.player_btn_play);
    }

    /** Shows the position in the clip (ms). */
    public void updateProgress(long position, long duration) {
        if (duration > 0) {
            progressBar.setMax((int) duration);
            progressBar.setProgress((int) position);
        }
        // Minutes are not wrapped, so 125000 ms shows 2:05 and 3725000 ms shows 62:05. The bar is
        // left as it is while the duration is 0 or less.
        timeText.setText(String.format(Locale.US, "%d:%02d", position / 60000, position / 1000 % 60));
    }

    @Override
    public void onClick(View v) {
        if (v == prevButton) {
            play(owner.previousSource(), 2);
        } else if (v == nextButton) {
            play(owner.nextSource(), 2);
        } else if (player.getStatus() == PlayerStatus.PLAYER_PLAYING) {
            player.pause();
            playButton.setImageResource(R.drawable.player_btn_play);
        } else if (player.getStatus() == PlayerStatus.PLAYER_PAUSE) {
            player.resume();
            playButton.setImageResource(R.drawable.player_btn_pause);
        } else {
            // When the player is neither playing nor paused, as after the end, the current source
            // is played again.
            play(source, 2);
        }
    }
}
