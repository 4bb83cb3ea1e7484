package com.bririrex.app.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bririrex.app.R;
import com.bririrex.app.sdk.SdkConfig;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.player.NativePlayer;
import com.bririrex.app.sdk.player.PlayerFactory;
import com.bririrex.app.sdk.player.PlayerStatus;
import com.bririrex.app.sdk.utils.Logger;
import com.bririrex.app.sdk.utils.PlayProgressListener;
import com.bririrex.app.ui.player.LocalMediaCtrl;
import com.bririrex.app.ui.player.MediaCtrlLineLayouter;
import com.bririrex.app.ui.util.ToastUtils;

/**
 * 本地播放界面
 *
 */
public class LocalPlayerActivity extends AbsPlayerActivity {
	private String[] playlist;
	/**
	 * -1 means no position has been saved yet.
	 */
	private long lastPosition = -1;
	private int currentIndex = -1;
	/** 不是从相册页面进入时为true **/
	private boolean fromOtherPage = false;
	int tickCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 区分视频来源
		String from = getIntent().getExtras().getString("from_page", "AlbumThumbActivity");
		// fromOtherPage is true for any source page other than AlbumThumbActivity. A missing extra
		// counts as AlbumThumbActivity. It is set before super.onCreate because initView reads it.
		fromOtherPage = !from.equals("AlbumThumbActivity");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		SdkManager.getInstance().mediaService.streamTask.suspend();
		super.onStart();
	}


	@Override
	protected void initPlayer() {
		// The index comes from the "position" extra, defaulting to 0. The schema extra decides
		// whether the entry is used as-is or as a file path.
		playlist = getIntent().getStringArrayExtra("extra");
		currentIndex = getIntent().getIntExtra("position", 0);
		if (getIntent().getStringExtra("schema") != null) {
			sourceUri = playlist[currentIndex];
		} else {
			sourceUri = "file://" + playlist[currentIndex];
		}
		player = PlayerFactory.create(playerHost, this, 2, false);
		player.init();
		player.setLooping(false);
		// Only a NativePlayer receives the progress listener.
		if(player instanceof NativePlayer){
			((NativePlayer)player).setProgressListener(progressListener);
		}
	}

	@Override
	protected void initView() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mediaContainer = (LinearLayout) findViewById(R.id.player_container);
		mediaContainer.removeAllViews();
		View controllerView = null;
		// An OutOfMemoryError triggers a gc and one retry. Any other exception leaves the view
		// null, and the activity finishes.
		try {
			controllerView = inflater.inflate(R.layout.vt_controller_ui_video_local, null);
		} catch (OutOfMemoryError e) {
			System.gc();
			controllerView = inflater.inflate(R.layout.vt_controller_ui_video_local, null);
		} catch (Exception e) {
			Logger.e("LocalPlayerActivity", e);
		}
		if (controllerView == null) {
			finish();
		} else {
			mediaContainer.addView(controllerView);
			mediaController = new LocalMediaCtrl(LocalPlayerActivity.this, player, mediaContainer);
			((LocalMediaCtrl) mediaController).setFromOtherPage(fromOtherPage);
			mediaController.init();
			mediaController.setSource(sourceUri);
			((MediaCtrlLineLayouter) mediaContainer).setMediaCtrl(mediaController);
		}
	}

	@Override
	protected boolean isLiveStream() {
		return false;
	}


	/**
	 * Field initializers run when the activity is constructed, so this is set before initPlayer
	 * reads it in onCreate.
	 */
	private PlayProgressListener progressListener = new LocalProgressListener(this);

	@Override
	protected void switchToCustomPlayer() {
		if (player != null) {
			player.release();
			player = null;
		}

		Logger.debug("LocalPlayerActivity", "native is not support , switch to custom play.");
		if (mediaController != null) {
			if (SdkConfig.debugMode) {
				ToastUtils.show("此机器不支持回放硬解，需定位！！！");
			}
			player = PlayerFactory.create(playerHost, this, 1, false);
			player.init();
			mediaController.setPlayer(player);
			mediaController.play(sourceUri, 2);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mediaController != null) {
			mediaController.play(sourceUri, 2);
			if (-1 != lastPosition) {
				player.seekTo(lastPosition);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Only a playing player saves its position; a paused or stopped one keeps the previous
		// value.
		if (player.getStatus() == PlayerStatus.PLAYER_PLAYING) {
			lastPosition = player.getCurrentPosition();
			player.pause();
		}

		if (isFinishing()) {
			SdkManager.getInstance().mediaService.restore();
		}
	}

	public int getPlaylistSize() {
		return playlist.length;
	}

	/**
	 * Wraps past the end, so with 3 entries, index 2 goes to 0. The new URI is also stored in
	 * sourceUri.
	 */
	public String nextSource() {
		currentIndex++;
		if (currentIndex >= playlist.length) {
			currentIndex = 0;
		}
		
		return sourceUri = (getIntent().getStringExtra("schema") != null ? "" : "file://") + playlist[currentIndex];
	}

	/**
	 * Wraps below zero, so with 3 entries, index 0 goes to 2.
	 */
	public String previousSource() {
		currentIndex--;
		if (currentIndex < 0) {
			currentIndex = playlist.length - 1;
		}
		
		return sourceUri = (getIntent().getStringExtra("schema") != null ? "" : "file://") + playlist[currentIndex];
	}

	@Override
	public void onDestroy() {
		// The auto-hide callback is removed first so it cannot run on a destroyed screen; only a
		// NativePlayer is stopped here.
		handler.removeCallbacks(autoHideTask);
		super.onDestroy();
		if(player != null && player instanceof NativePlayer){
			player.stop();
			player = null;
		}
	}
	
	Runnable autoHideTask = new AutoHideTask(this);
}
