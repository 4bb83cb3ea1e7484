/*
 * Plays a camera's live stream and shows its GPS track on a map. initPlayer finds the device from
 * the uuid and bssid intent extras, then picks the stream URL and the player kind. initView reads
 * that device to choose a controller layout. onCreate registers for device, media, battery,
 * message and track events, and handleEvent forwards each one through the handler. Frame-time
 * events look up the matching track and GPS point. onResume and resumeLivePlay share stateLock and
 * resumePlaying so that only one resume task starts at a time. finish() sets finishing, which most
 * callbacks check before doing any work.
 */
package com.bririrex.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bririrex.app.R;
import com.bririrex.app.sdk.SdkConfig;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.device.DeviceStateListener;
import com.bririrex.app.sdk.bz.device.model.CameraDevice;
import com.bririrex.app.sdk.bz.device.util.FeatureGate;
import com.bririrex.app.sdk.bz.map.model.MapCameraParams;
import com.bririrex.app.sdk.bz.media.MediaService;
import com.bririrex.app.sdk.bz.net.NetStateListener;
import com.bririrex.app.sdk.bz.phone.PhoneService;
import com.bririrex.app.sdk.bz.track.model.GpsLevel;
import com.bririrex.app.sdk.bz.gps.model.GpsPoint;
import com.bririrex.app.sdk.bz.gps.model.TrackInfo;
import com.bririrex.app.sdk.bz.track.service.TrackService;
import com.bririrex.app.sdk.event.EventHandler;
import com.bririrex.app.sdk.player.PlayerFactory;
import com.bririrex.app.sdk.player.PlayerStatus;
import com.bririrex.app.sdk.player.VideoPlayer;
import com.bririrex.app.sdk.prefs.PreferenceUtils;
import com.bririrex.app.sdk.utils.Logger;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.TaskRunner;
import com.bririrex.app.ui.activity.car.CarMediaCtrl;
import com.bririrex.app.ui.player.CameraMediaCtrl;
import com.bririrex.app.ui.player.LiveMediaCtrl;
import com.bririrex.app.ui.player.MediaCtrlLineLayouter;
import com.bririrex.app.ui.service.ShakeHandsService;
import com.bririrex.app.ui.third.nvt.NvtMediaCtrl;
import com.bririrex.app.ui.util.GuideHelper;
import com.bririrex.app.ui.util.GuideManager;
import com.bririrex.app.ui.widget.GuideDialog;

import java.util.TimeZone;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 实时观看
 * 
 */
public class LivePlayerActivity extends AbsPlayerActivity implements EventHandler {
	private static final String TAG = "LivePlayerActivity";
	/** 本地时区相对UTC的偏移(秒) */
	public static final long ZONE_OFFSET_S = TimeZone.getDefault().getRawOffset() / 1000L;

	public CameraDevice device;
	// 是否支持tcp视频推流
	boolean useTcp = false;
	boolean useMp4;
	/**
	 * Taken once from the SdkManager singleton when the activity object is built, so the track
	 * service is ready before onCreate runs.
	 */
	public TrackService dataSource = SdkManager.getInstance().trackService;
	/** 是否正在恢复视频 */
	boolean resumePlaying = false;
	/**
	 * Guards the check-then-set of resumePlaying in onResume and resumeLivePlay, so two resume
	 * paths cannot both start a background resume task.
	 */
	private Object stateLock = new Object();
	/** 是否重连要去恢复播放 */
	boolean pendingNetworkResume = false;
	private boolean networkData = false;
	/** 是否正在重新连接 **/
	public boolean reconnectPending = false;

	/** gps等级 **/
	private GpsLevel gpsIndicator = new GpsLevel(3);
	/** 之前的轨迹 **/
	TrackInfo currentRecord;
	private NetStateListener connectionListener;
	private DeviceStateListener deviceListener;
	private ImageView landHintImage;
	private int orientationMode = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

	private Timer waitTimer;

	/**
	 * Cancels any earlier timer first, so each call restarts the full 40 s countdown on a daemon
	 * thread before WaitTimeoutTask runs.
	 */
	private void startWaitTimer() {
		stopWaitTimer();
		waitTimer = new Timer("wait_show_timer", true);
		waitTimer.schedule(new WaitTimeoutTask(this), 40 * 1000L);
	}

	/**
	 * The null check makes repeated calls harmless; it is called on every hide of the loading
	 * view, on pause and on release.
	 */
	public void stopWaitTimer() {
		Logger.debug(TAG, "stop wait Timer.");
		if (waitTimer != null) {
			waitTimer.cancel();
			waitTimer = null;
		}
	}

	@Override
	protected boolean isLiveStream() {
		// Only a present device with streamType 1 counts as live; a null device gives false.
		return device != null && device.streamType == 1;
	}

	@Override
	public void onPause() {
		super.onPause();
		// When not finishing, stop playback and show the loading text again, so the next onResume
		// starts from a stopped player with the loading view visible.
		if (!finishing) {
			player.stop();
			// 视频退出时停止计时器
			stopWaitTimer();
			statusText.setText(getString(R.string.activity_loading_prepare_playing));
			loadingView.setVisibility(View.VISIBLE);
		}

		// Always removed here, pairing with the addListener call in onResume.
		netManager.removeListener(connectionListener);
		GuideHelper.dismissGuide();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// finish() sets finishing, so if it has already run, no listeners are registered for a
		// closing screen.
		if (finishing) {
			return;
		}

		player.setLoadingView(loadingView);
		player.playMode = 1;

		initMap();
		// Every id registered here is delivered to handleEvent; releaseListeners and onDestroy
		// undo these registrations.
		SdkManager.getInstance().deviceManager.register(262145, this);
		SdkManager.getInstance().deviceManager.register(262148, this);
		SdkManager.getInstance().deviceManager.register(264449, this);
		SdkManager.getInstance().deviceManager.register(264452, this);
		SdkManager.getInstance().deviceManager.register(265221, this);
		SdkManager.getInstance().mediaService.register(MediaService.EVENT_STREAM_STATE, this);
		SdkManager.getInstance().phoneService.register(PhoneService.EVENT_BATTERY_CHANGED, this);
		SdkManager.getInstance().msgService.register(851970, this);
		dataSource.register(TrackService.EVENT_TRACK_START, this);
		dataSource.register(TrackService.EVENT_TRACK_END, this);
		dataSource.register(TrackService.EVENT_GPS_LEVEL, this);
		dataSource.register(TrackService.EVENT_LIVE_POINT, this);

		deviceListener = new LiveDeviceStateListener(this);
		SdkManager.getInstance().deviceManager.addStateListener(deviceListener);

		// If the main device is missing or offline, finish() runs, which also releases the
		// listeners registered just above.
		CameraDevice main = device.getMainDevice();
		// 摄像机不在线
		if (main == null || !main.connected) {
			finish();
			return;
		}

		setAudioEnabled(device.getMainDevice().config.soundEnabled);

		// Created last, so on the early-finish path it is never built and onResume skips adding it
		// because finishing is set.
		connectionListener = new LiveNetStateListener(this);

	}

	@Override
	protected void handleMessage(Message msg) {
		if (finishing) {
			return;
		}
		// MSG_FIRST_FRAME hides the loading view; buffering updates matter only when the
		// controller is in mode 2.
		switch (msg.what) {
		case VideoPlayer.MSG_FIRST_FRAME:
			showStatus(false, "");
			break;
		case VideoPlayer.MSG_BUFFERING:
			// 缓冲进度更新时显示或隐藏加载提示
			if (((LiveMediaCtrl) mediaController).mode == 2) {
				if (msg.obj != null) {
					// At a cache_value of 100, a visible loading view is hidden 1500 ms later
					// through message 515. A drop below 100 within that window, for example to 60,
					// removes the pending 515, so the view stays up.
					if (((Bundle) msg.obj).getInt("cache_value") >= 100) {
						if (loadingView.getVisibility() == View.VISIBLE) {
							handler.sendEmptyMessageDelayed(515, 1500);
						}
					} else {
						handler.removeMessages(515);
						if (loadingView.getVisibility() != View.VISIBLE) {
							showStatus(true, getString(R.string.activity_loading_player_buffer));
						}
					}
				} else {
					// A buffering message without a Bundle is treated as still buffering.
					showStatus(true, getString(R.string.activity_loading_player_buffer));
				}
				placeholderFlag = true;
			}
			break;
		// The delayed hide scheduled by the buffering branch; it also clears placeholderFlag,
		// which the buffering branch set.
		case 515:
			if (loadingView.getVisibility() == View.VISIBLE) {
				showStatus(false, "");
			}
			placeholderFlag = false;
			break;
		default:
			break;
		}
	}

	public void onDeviceUpdate(CameraDevice cur_device) {
		resumeLivePlay(cur_device);
	}

	/**
	 * Does nothing while a resume is in progress or no player exists. Otherwise it resumes only
	 * when the player is idle or ended, or a network or reconnect resume is pending. Both pending
	 * flags are cleared before acting.
	 */
	private void resumeLivePlay(CameraDevice cur_device) {
		if (finishing) {
			return;
		}

		synchronized (stateLock) {
			if (resumePlaying) {
				Logger.debug(TAG, "isResumePlaying:" + resumePlaying);
				return;
			} else {
				if (player == null) {
					Logger.debug(TAG, "mLib == null");
					return;
				}
				if ((player.getStatus() == PlayerStatus.PLAYER_IDLE || player
						.getStatus() == PlayerStatus.PLAYER_END) || pendingNetworkResume
						|| reconnectPending) {
					Logger.debug(TAG, "network resume play to live.");
					pendingNetworkResume = false;
					reconnectPending = false;
					// Controller mode 1 resumes through a background NetworkResumePlayTask and
					// marks resumePlaying. Other modes restart the controller directly with
					// playFrom(-1L).
					if (((LiveMediaCtrl) mediaController).mode == 1) {
						resumePlaying = true;
						TaskRunner.execute(new NetworkResumePlayTask(this, cur_device));
					} else {
						((LiveMediaCtrl) mediaController)
								.playFrom(-1L);
					}
				}
			}
		}

	}

	@Override
	protected void initPlayer() {
		// The device must be found and connected, or the activity finishes. The source is the main
		// device's tcpUrl when it supports TCP, otherwise its stream URL.
		String uuid = getIntent().getStringExtra("extra_uuid");
		String bssid = getIntent().getStringExtra("extra_bssid");
		Logger.debug(TAG, "device uuid : " + uuid + ",bssid:" + bssid);
		device = SdkManager.getInstance().deviceManager.findDevice(uuid, bssid);
		if (device != null && device.connected) {
			updateDeviceSource(false);
			frameSurfaceView.bindDevice(device);
			// Fisheye devices get frame mode 2; all others get frame mode 1.
			if (FeatureGate.isFishEye(device)) {
				frameView.setFrameMode(2);
			} else {
				frameView.setFrameMode(1);
			}
			if (device.devType == 1) {
				frameSurfaceView.dualMode = false;
			}
			useTcp = device.getMainDevice().isTcpSupported();
			useMp4 = device.getMainDevice().isMp4Supported();
			Logger.debug(TAG, "---device version :" + device.version
					+ ",dev api type:" + device.devType
					+ "isUseTcp:" + useTcp + ",support mp4:" + useMp4);
			if (useTcp) {
				sourceUri = device.getMainDevice().tcpUrl;
			} else {
				sourceUri = device.getMainDevice().getStreamUrl();
			}
			// Player kind: TCP with MP4 gives 5, TCP without MP4 gives 4, and no TCP gives 1. For
			// example, useTcp true and useMp4 false gives 4.
			player = PlayerFactory
					.create(playerHost, LivePlayerActivity.this,
							useTcp ? (useMp4 ? 5 : 4) : 1,
							true);
			player.init();
			player.setLooping(false);
		} else {
			Logger.warn(TAG, "initMpLib faild device uuid : " + uuid + ",bssid:"
					+ bssid);
			finish();
		}
	}

	@Override
	protected void initView() {
		// Needs device, which initPlayer sets. devType 0 gets the car controller on car builds and
		// the camera controller otherwise; any other devType gets the nvt controller.
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mediaContainer = (LinearLayout) findViewById(R.id.player_container);
		// Cleared first so the container holds exactly one controller layout.
		mediaContainer.removeAllViews();
		// landHintImage is only found in the non-car devType 0 layout. With the car or nvt
		// controllers it stays null and showLandscapeHint does nothing.
		if (device.devType == 0) {
			// 车机
			if (SdkConfig.isCarDevice()) {
				mediaContainer.addView(inflater.inflate(
						R.layout.vt_serial_controller_ui_video, null));
				mediaController = new CarMediaCtrl(LivePlayerActivity.this,
						player, mediaContainer);
			} else {
				mediaContainer.addView(inflater.inflate(
						R.layout.vt_controller_ui_video, null));
				landHintImage = (ImageView) mediaContainer
						.findViewById(R.id.land_hint_image);
				mediaController = new CameraMediaCtrl(LivePlayerActivity.this,
						player, mediaContainer);
			}
		} else {
			mediaContainer.addView(inflater.inflate(
					R.layout.vt_nvt_controller_ui_video, null));
			mediaController = new NvtMediaCtrl(LivePlayerActivity.this,
					player, mediaContainer);
		}
		((LiveMediaCtrl) mediaController).setDevice(device);
		mediaController.init();
		((MediaCtrlLineLayouter) mediaContainer)
				.setMediaCtrl(mediaController);
		((MediaCtrlLineLayouter) mediaContainer).setFrameViews(
				frameSurfaceView, frameTextureView, frameCoverView);
		// 一开始刚进入页面加载时
		loadingView.setVisibility(View.VISIBLE);
		mediaController.setFullScreenListener(new LiveFullScreenListener(this));
	}

	/**
	 * Showing the loading view starts the 40 s wait timer; hiding it stops the timer. The timeout
	 * can therefore fire only while loading stays visible.
	 */
	private void showStatus(boolean status, String text) {
		if (status) {
			startWaitTimer();
			statusText.setText(text);
			loadingView.setVisibility(View.VISIBLE);
		} else {
			statusText.setText(text);
			loadingView.setVisibility(View.GONE);
			// 隐藏loading页的同时关闭倒计时
			stopWaitTimer();
		}
	}

	@Override
	public void onResume() {
		// The network listener is added before super.onResume, and only when not finishing.
		if (!finishing) {
			netManager.addListener(connectionListener);
		}

		super.onResume();
		if (!finishing) {
			boolean devNetEnable = netManager.isConnected(device);
			Logger.debug(
					TAG,
					"dev.bssid:"
							+ device.bssid
							+ ",isConnectedByBSSID(dev.bssid):"
							+ devNetEnable
							+ ",play status:"
							+ (player.getStatus() == PlayerStatus.PLAYER_IDLE
									|| player.getStatus() == PlayerStatus.PLAYER_END));
			// Starts a ResumePlayTask only when the device's network is connected and the player
			// is idle or ended; stateLock keeps a second one from starting. A paused player is
			// resumed in place instead.
			if (devNetEnable
					&& (player.getStatus() == PlayerStatus.PLAYER_IDLE
					|| player.getStatus() == PlayerStatus.PLAYER_END)) {
				synchronized (stateLock) {
					if (resumePlaying) {
						Logger.debug(TAG, "isResumePlaying:" + resumePlaying);
					} else {
						resumePlaying = true;
						TaskRunner.execute(new ResumePlayTask(this));
					}
				}
			} else if (player.getStatus() == PlayerStatus.PLAYER_PAUSE) {
				player.resume();
			}

			// Restarts the countdown when the screen returns with loading still shown, since
			// onPause stopped it.
			if (loadingView.getVisibility() == View.VISIBLE) {
				startWaitTimer();
			}

			// If the handshake service is not running, it is stopped and started again with the
			// restarting flag set first.
			if (!ShakeHandsService.running) {
				Logger.warn(TAG, "the mailbox is not alive,restart it.");
				Intent intent = new Intent(this, ShakeHandsService.class);
				ShakeHandsService.setRestarting(true);
				stopService(intent);
				startService(intent);
			}

			if (orientationMode == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				showFirstRunDialog();
			} else {
				showLandscapeHint();
			}
		}
	}

	private void showFirstRunDialog() {
		// The preference is written before the dialog is built, so the first-run guide is tried
		// once per install even if showing it fails. The fisheye or normal guide is shown first,
		// and the general first-run dialog is handed to its listener.
		if (!(boolean) PreferenceUtils.get(
				"port_liveplayeractivity_tagboolean", false)) {
			PreferenceUtils.put("port_liveplayeractivity_tagboolean", true);
			GuideManager.setType(1);
			getDialogManager().dismissDialogs();
			GuideManager.showing = true;
			try {
				final GuideDialog dialog = new GuideDialog(this).setLayout(R.layout.dialog_layout_play_first_run).setListener(new FirstRunGuideListener(this));
				if (FeatureGate.isFishEye(device)) {
					(new GuideDialog(this)).setLayout(R.layout.dialog_layout_play_first_run_fisheye).setListener(new FisheyeGuideListener(this, dialog)).show();
				} else {
					(new GuideDialog(this)).setLayout(R.layout.dialog_layout_play_first_run_normal).setListener(new NormalGuideListener(this, dialog)).show();
				}
			} catch (Throwable e) {
				// On any failure, the guide flag is cleared and the controls are restored so the
				// screen stays usable.
				GuideManager.showing = false;
				updateControlState(true, false);
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		((LiveMediaCtrl) mediaController)
				.stopAt(Integer.MAX_VALUE);
	}

	@Override
	public void onConnectionStateChanged(int connectionState) {
		super.onConnectionStateChanged(connectionState);

		if (device != null
				&& device.devType == 0) {
			CameraDevice mainDev = device.getMainDevice();
			// For devType 0, any connection change closes the activity when the device is its own
			// main device. Other devices close only on a non-zero state.
			if (mainDev.equals(device)) {
				finish();
			}
		} else {
			if (connectionState != 0) {
				finish();
			}
		}

	}

	@Override
	public void releaseListeners() {
		super.releaseListeners();
		stopWaitTimer();
		updateDeviceSource(true);
		SdkManager.getInstance().deviceManager.unregisterAll(this);
		SdkManager.getInstance().deviceManager.removeStateListener(deviceListener);
		SdkManager.getInstance().mediaService.unregister(MediaService.EVENT_STREAM_STATE,
				this);
		SdkManager.getInstance().trackService.unregisterAll(this);
		SdkManager.getInstance().phoneService.unregisterAll(this);
	}

	@Override
	public boolean handleEvent(final int what, final Object obj) {

		handler.post(new LiveCallbackTask(this, what, obj));

		return false;
	}

	/** 给画面视图设置当前设备 **/
	public void updateDeviceSource(boolean release) {
		if (release) {
			frameSurfaceView.setRateDevice(null);
		} else if (this.device != null) {
			if (this.device.connected
					&& this.device.isDual() && this.device.isPaired()) {
				CameraDevice target = this.device;
				if (this.device.getMainDevice().equals(this.device)) {
					target = this.device.getPairedDevice();
				}
				frameSurfaceView.setRateDevice(target);
			} else {
				frameSurfaceView.setRateDevice(null);
			}
		}
	}

	@Override
	public void onEvent(int eventType, Object eventData) {
		switch (eventType) {
		// A frame time at or above Integer.MAX_VALUE is treated as real-time and left unshifted;
		// any smaller time is moved by the zone offset. For example, 1000000 with a 28800 offset
		// becomes 971200.
		case VideoPlayer.EVENT_FRAME_TIME:
			long frameTime = (long) eventData;
			if (frameTime < Integer.MAX_VALUE) {
				// 转换为本地时间后再查询gps信息
				frameTime = frameTime - ZONE_OFFSET_S;
			}
			// 判断当前获取的轨迹点是否还在之前的轨迹上
			if (currentRecord == null) {
				currentRecord = dataSource.getTrack(frameTime);
				updateGpsLevel(MapCameraParams.isRealTime(currentRecord),
						currentRecord);
			} else {
				// frameTime is in seconds and the track bounds are in milliseconds, hence the *
				// 1000. For a track with startTime 5000000 and duration 60000, time 5030 (5030000)
				// keeps the track. Time 5070 (5070000 > 5060000) fetches a new one and refreshes
				// the GPS level.
				if (frameTime * 1000 < currentRecord.startTime
						|| currentRecord.startTime + currentRecord.duration < frameTime * 1000) {
					currentRecord = dataSource.getTrack(frameTime);
					updateGpsLevel(MapCameraParams.isRealTime(currentRecord),
							currentRecord);
				}
			}
			// The point lookup and the real-time flag go to LiveLocationTask on the handler.
			GpsPoint loc = dataSource.getPoint(frameTime);
			boolean realTime = (frameTime >= Integer.MAX_VALUE);
			handler.post(new LiveLocationTask(this, realTime, loc));

			break;
		default:
			break;
		}
	}

	/**
	 * 更新GPS信号等级
	 */
	private void updateGpsLevel(boolean isRealTime, TrackInfo currentRecord) {
		if (isRealTime) {
			frameView.setGpsLevel(dataSource.liveGpsLevel, true);
		} else {
			if (currentRecord == null || currentRecord.pointCount <= 0) {
				if (gpsIndicator.level != 0) {
					gpsIndicator.level = 0;
					frameView.setGpsLevel(gpsIndicator, true);
				}
			} else {
				// For example, GPS_12345678901234_7_9_2.txt matches with group 5 equal to "2", so
				// the level becomes 2.
				Matcher matcher = Pattern.compile("GPS_([0-9]{14})_([0-9]{1,8})(_([0-9]{1,8})_([0-9]{1,8}))?.txt").matcher(currentRecord.fileName);
				if (!matcher.matches()) {
					if (gpsIndicator.level != 3) {
						gpsIndicator.level = 3;
						frameView.setGpsLevel(gpsIndicator, true);
					}
				} else {
					String levelstr = matcher.group(5);
					if (!StringUtils.isEmpty(levelstr) && Integer.parseInt(levelstr) >= 2) {
						if (gpsIndicator.level != 2) {
							gpsIndicator.level = 2;
							frameView.setGpsLevel(gpsIndicator, true);
						}
					} else {
						if (gpsIndicator.level != 1) {
							gpsIndicator.level = 1;
							frameView.setGpsLevel(gpsIndicator, true);
						}
					}
				}
			}
		}
	}

	/**
	 * 地图初始化
	 */
	final void initMap() {
		frameView.setGpsLevel(dataSource.liveGpsLevel, true);
		currentRecord = dataSource.getTrack(Integer.MAX_VALUE);
		mapManager.setLocations(dataSource.getLocations());
		new LiveMapInitThread(this, "live_map_init_thread").start();
	}

	/**
	 * Keeps the hint view and the controller's audio state in step.
	 */
	public void setAudioEnabled(boolean enabled) {
		hintView.setAudioEnabled(enabled);
		mediaController.setAudioEnabled(enabled);
	}

	@Override
	public void finish() {
		finishing = true;
		releaseListeners();
		super.finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		SdkManager.getInstance().deviceManager.unregisterAll(this);
		SdkManager.getInstance().mediaService.unregisterAll(this);
		SdkManager.getInstance().trackService.unregisterAll(this);
		SdkManager.getInstance().deviceManager.removeStateListener(deviceListener);
		netManager.removeListener(connectionListener);
		SdkManager.getInstance().msgService.unregisterAll(this);
		SdkManager.getInstance().phoneService.unregisterAll(this);
	}

	private void postFrameInfo(final Object loc, final TrackInfo currentRecord) {
		handler.post(new LiveFrameInfoTask(this, loc, currentRecord));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			showLandscapeHint();
		}
	}

	private void showLandscapeHint() {
		// Shown at most once per install, and only when landHintImage exists. Controls are hidden
		// while the guide is up, and restored if building it throws.
		if (landHintImage != null && !(boolean) PreferenceUtils.get(
				"land_liveplayeractivity_tagboolean", false)) {
			try {
				PreferenceUtils
						.put("land_liveplayeractivity_tagboolean", true);
				getDialogManager().dismissDialogs();
				GuideManager.showing = true;
				updateControlState(false, true);
				new GuideDialog(this).setAnchor(landHintImage)
						.setLayout(R.layout.view_live_land_play_tips).setTargetId(R.id.land_tips_anchor)
						.setAutoDismiss(true).setBackground(R.color.dialog_transparent_200)
						.setListener(new LandHintDismissListener(this)).show();
			} catch (Throwable e) {
				updateControlState(true, false);
				GuideManager.showing = false;
			}
		}
	}
}
