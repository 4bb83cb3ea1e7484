/*
 * Sets up the player screen in a fixed order: content and views, then the subclass's initPlayer,
 * then initView unless finishing was set. The player reports through onPlayerMessage, which turns
 * each report into a message on handler, except a native player's error, which goes to
 * switchToCustomPlayer. mediaController is made by the subclass and is used by the tap listener,
 * updateControlState and the message cases. onDestroy releases the player and closes the screen's
 * dialogs.
 */
package com.bririrex.app.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.net.NetManager;
import com.bririrex.app.sdk.player.NativePlayer;
import com.bririrex.app.sdk.player.PlayerListener;
import com.bririrex.app.sdk.player.VideoPlayer;
import com.bririrex.app.ui.player.FrameInfoView;
import com.bririrex.app.ui.player.FrameSurfaceView;
import com.bririrex.app.ui.player.MediaCtrl;
import com.bririrex.app.ui.player.PlayerHintView;
import com.bririrex.app.ui.player.PlayerMapManager;
import com.bririrex.app.ui.widget.dialog.DialogManager;

/**
 * The base of the player screens: the picture (player host, GPS and sound hints), the loading
 * view and the controls' container. The subclass makes the player (initPlayer) and then, unless
 * it is finishing, its controls (initView). The player's state messages reach handleMessage on
 * the UI thread; a native player that fails gives way to the app's own player.
 */
public abstract class AbsPlayerActivity extends AbsActionbarActivity implements PlayerListener {

    /** Set by a subclass that is closing; setup and callbacks stop. */
    protected boolean finishing;
    protected VideoPlayer player;
    protected TextView statusText;
    protected View loadingView;
    protected NetManager netManager = sdk.netManager;
    /**
     * The handler is created at construction, before onCreate, so player messages can be queued
     * from the start.
     */
    protected Handler handler = new PlayerUiHandler(this);
    protected LinearLayout mediaContainer;
    protected MediaCtrl mediaController;
    protected FrameSurfaceView frameSurfaceView;
    protected FrameInfoView frameView;
    protected View frameTextureView;
    protected View frameCoverView;
    protected String sourceUri;
    protected ViewGroup playerHost;
    /** The buffering text stands in the loading view. */
    protected boolean placeholderFlag;
    protected PlayerHintView hintView;
    protected PlayerMapManager mapManager;
    private final DialogManager dialogManager = new DialogManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        frameSurfaceView = (FrameSurfaceView) findViewById(R.id.frame_surface);
        // The surface view is the default host for the picture until a subclass picks another.
        playerHost = frameSurfaceView;
        frameView = (FrameInfoView) findViewById(R.id.frame_info);
        frameTextureView = findViewById(R.id.frame_texture);
        frameCoverView = findViewById(R.id.frame_cover);
        hintView = (PlayerHintView) findViewById(R.id.hint_view);
        loadingView = findViewById(R.id.loading_layout);
        statusText = (TextView) findViewById(R.id.status_text);
        mapManager = new PlayerMapManager((TextView) findViewById(R.id.map_text));
        // Taps toggle the controls. The null check covers taps that come before initView has made
        // mediaController.
        frameSurfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaController != null && !mediaController.locked) {
                    mediaController.showControls(!mediaController.isControlsShown());
                }
            }
        });
        initPlayer();
        // A subclass that sets finishing inside initPlayer stops setup here, so initView and the
        // keep-screen-on flag are skipped.
        if (finishing) {
            return;
        }
        initView();
        if (isLiveStream()) {
            // Only live streams keep the screen awake.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /** Makes the player for the source. */
    protected abstract void initPlayer();

    /** Makes the controls, once the player is there. */
    protected abstract void initView();

    protected abstract boolean isLiveStream();

    /** State messages of the player (VideoPlayer.MSG_*). */
    protected void handleMessage(Message msg) {
        switch (msg.what) {
        case VideoPlayer.MSG_FIRST_FRAME:
            loadingView.setVisibility(View.GONE);
            break;
        case VideoPlayer.MSG_END:
            // These cases call mediaController without a check, so they rely on initView having
            // set it before the player sends its first message.
            mediaController.onPlayEnd();
            break;
        case VideoPlayer.MSG_ERROR:
            statusText.setText(R.string.player_error);
            loadingView.setVisibility(View.VISIBLE);
            mediaController.onPlayEnd();
            break;
        default:
            break;
        }
    }

    /** The native player could not play the source: plays it with the app's own player. */
    protected void switchToCustomPlayer() {
    }

    /** The link to the device changed (0 up). */
    public void onConnectionStateChanged(int connectionState) {
    }

    /** Stops hearing the player and the services, as the screen closes. */
    public void releaseListeners() {
        // A null token removes every pending message and runnable on the handler, so queued player
        // states are not handled after close.
        handler.removeCallbacksAndMessages(null);
    }

    /** Frame times of the player. */
    @Override
    public void onEvent(int eventType, Object eventData) {
    }

    @Override
    public void onPlayerMessage(int what, Object data) {
        if (what == VideoPlayer.MSG_ERROR && player instanceof NativePlayer) {
            // A native player's error is not shown. Playback moves to the app's own player
            // instead.
            switchToCustomPlayer();
        } else {
            // The message is passed through handler, so the UI work in handleMessage does not run
            // on the thread that called back.
            handler.obtainMessage(what, data).sendToTarget();
        }
    }

    /** Shows or hides the controls; locked keeps taps from showing them (a guide is up). */
    public void updateControlState(boolean show, boolean locked) {
        if (mediaController != null) {
            mediaController.locked = locked;
            mediaController.showControls(show);
        }
    }

    public DialogManager getDialogManager() {
        return dialogManager;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // player is null when initPlayer made none, for example on a screen that was finishing
            // early.
            player.release();
        }
        dialogManager.dismissDialogs();
    }
}
