/*
 * Keeps one pager page per camera and plays a preview of the chosen camera only, through a single
 * player at a time. SDK events and device callbacks arrive on other threads and are turned into
 * CamerasHandler messages, so list and player work happens on the handler's thread. Resuming asks
 * for a preview to start; pausing or losing the view releases the player. A page is reused for its
 * camera across refreshes, matched by object identity.
 */
package com.bririrex.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.device.DeviceStateListener;
import com.bririrex.app.sdk.bz.device.model.CameraDevice;
import com.bririrex.app.sdk.bz.device.service.DeviceManager;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.media.MediaService;
import com.bririrex.app.sdk.bz.media.StreamTask;
import com.bririrex.app.sdk.event.EventHandler;
import com.bririrex.app.sdk.player.PlayerFactory;
import com.bririrex.app.ui.activity.LivePlayerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * MainActivity's cameras tab: a page per camera of the known devices, the chosen one playing its
 * preview inline. A tap on a playing preview opens the live view. Device events reach the page
 * through CamerasHandler: 1 a device joined, 2 one was removed, 3 one changed, 4 its card state
 * changed; the background stream (the media service's stream task) may be suspended and
 * restored.
 */
public class CamerasFragment extends AbsTabFragment implements EventHandler, DeviceStateListener,
        ViewPager.OnPageChangeListener {

    /**
     * Receives the device and stream messages posted below and runs them on its thread.
     */
    final CamerasHandler handler = new CamerasHandler(this, this);
    long lastRefreshTime;
    /** The shown page's preview should start once its view is there. */
    boolean playPending;
    /**
     * True until the first onResume, so events before that never start a preview.
     */
    boolean paused = true;
    CameraDevice selectedCamera;
    final CamerasHelper camerasHelper = new CamerasHelper(SdkManager.getInstance().deviceManager);
    final CamerasPagerAdapter pagerAdapter = new CamerasPagerAdapter();
    /**
     * The media service's shared stream task.
     */
    final StreamTask playController = SdkManager.getInstance().mediaService.streamTask;
    /** The page whose preview plays, or null. */
    PlayHolder activePlayer;

    private ViewPager pager;
    private View emptyView;
    private LayoutInflater inflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so newHolder can inflate pages later, after onCreateView returns.
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_cameras, container, false);
        pager = (ViewPager) view.findViewById(R.id.cameras_pager);
        emptyView = view.findViewById(R.id.cameras_empty);
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(this);
        SdkManager sdk = SdkManager.getInstance();
        // Each registration is undone in onDestroyView.
        sdk.deviceManager.register(DeviceManager.EVENT_CONNECTED, this);
        sdk.deviceManager.register(DeviceManager.EVENT_STORAGE_CHANGED, this);
        sdk.deviceManager.addStateListener(this);
        sdk.mediaService.register(MediaService.EVENT_STREAM_STATE, this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // Every place that sets playPending also sends message 10 to the handler.
        playPending = true;
        handler.sendEmptyMessage(266);
        handler.sendEmptyMessage(10);
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        // The player is released on every pause, and onResume asks for a new one.
        stopPlay();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SdkManager sdk = SdkManager.getInstance();
        sdk.deviceManager.unregister(this);
        sdk.deviceManager.removeStateListener(this);
        sdk.mediaService.unregister(this);
        // Drops queued messages so none reach this fragment after its view is gone.
        handler.removeCallbacksAndMessages(null);
        stopPlay();
    }

    /** The pages of the cameras known now; a camera keeps its page. */
    void refreshList() {
        // Builds a new list, reusing a camera's old page so its inflated views and any running
        // player survive the refresh.
        List<PlayHolder> holders = new ArrayList<PlayHolder>();
        for (CameraDevice camera : camerasHelper.getCameras()) {
            PlayHolder holder = null;
            // Matches by identity, and if more than one matches, the last match is kept.
            for (PlayHolder old : pagerAdapter.items) {
                if (old.camera == camera) {
                    holder = old;
                }
            }
            if (holder == null) {
                holder = newHolder(camera);
            }
            // Each page's status is rebuilt from whether the camera can play now.
            holder.statusText.setText(camerasHelper.isPlayable(camera) ? R.string.cameras_online : R.string.cameras_offline);
            holders.add(holder);
        }
        pagerAdapter.items.clear();
        pagerAdapter.items.addAll(holders);
        pagerAdapter.notifyDataSetChanged();
        emptyView.setVisibility(holders.isEmpty() ? View.VISIBLE : View.GONE);
        // The selection is kept while its page is still listed; otherwise it moves to the pager's
        // current page, so removing the chosen camera while page 0 shows selects the first camera.
        if (getPlayHolder() == null) {
            selectedCamera = holders.isEmpty() ? null : holders.get(pager.getCurrentItem()).camera;
        }
    }

    private PlayHolder newHolder(final CameraDevice camera) {
        View item = inflater.inflate(R.layout.camera_page_item, pager, false);
        ((TextView) item.findViewById(R.id.camera_name)).setText(camera.name);
        // A preview view built in code; startPlay finds its page by this exact view.
        final FrameLayout playerView = new FrameLayout(getActivity());
        playerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user tap that does not force a restart: a second tap on the camera already
                // playing opens the live view.
                playCamera(camera, playerView, true, false);
            }
        });
        return new PlayHolder(camera, item, (ViewGroup) item.findViewById(R.id.camera_preview), playerView,
                (TextView) item.findViewById(R.id.camera_status));
    }

    /** The page of the chosen camera, or null. */
    PlayHolder getPlayHolder() {
        // Compared by identity, so null selects nothing unless a page holds a null camera.
        for (PlayHolder holder : pagerAdapter.items) {
            if (holder.camera == selectedCamera) {
                return holder;
            }
        }
        return null;
    }

    /** Plays the camera's preview on its page's view, when it can show one. */
    void startPlay(CameraDevice camera, View view) {
        if (!camerasHelper.isPlayable(camera)) {
            return;
        }
        // Only one preview plays at a time, so the old one is released first.
        stopPlay();
        for (PlayHolder holder : pagerAdapter.items) {
            // The page is found by its preview view, and no player is made when none matches.
            if (holder.playerView == view) {
                holder.player = PlayerFactory.create((ViewGroup) view, getActivity(), 3, false);
                holder.player.init();
                holder.player.play(camera.getStreamUrl());
                activePlayer = holder;
                // The pending start is satisfied once a preview plays.
                playPending = false;
            }
        }
    }

    /**
     * Plays the camera on the view. A tap (fromUser) on the preview already playing opens the
     * live view instead, unless restart is asked.
     */
    void playCamera(CameraDevice camera, View view, boolean fromUser, boolean restart) {
        // A tap on the camera already playing opens the live view, which takes the camera's uuid
        // and bssid.
        if (fromUser && !restart && activePlayer != null && activePlayer.camera == camera) {
            Intent intent = new Intent(getActivity(), LivePlayerActivity.class);
            intent.putExtra("extra_uuid", camera.uuid);
            intent.putExtra("extra_bssid", camera.bssid);
            startActivity(intent);
            return;
        }
        // The selection changes even when the camera cannot play and startPlay does nothing.
        selectedCamera = camera;
        startPlay(camera, view);
    }

    private void stopPlay() {
        if (activePlayer != null) {
            // The player is released before both references are cleared, so no released player
            // stays reachable.
            activePlayer.player.release();
            activePlayer.player = null;
            activePlayer = null;
        }
    }

    void onCameraAdded(Device device) {
        // Message 0 is handled in CamerasHandler.
        handler.sendEmptyMessage(0);
    }

    void onCameraRemoved(Device device) {
        // Identity compare: only the removed camera's own preview is stopped.
        if (activePlayer != null && activePlayer.camera == device) {
            stopPlay();
        }
        handler.sendEmptyMessage(0);
    }

    /** A device changed: one back on line plays again if it is the chosen one. */
    void onCameraUpdated(Device device) {
        refreshList();
        // Restarts only while resumed, with nothing playing and a chosen camera that can play now.
        if (!paused && activePlayer == null && selectedCamera != null && camerasHelper.isPlayable(selectedCamera)) {
            playPending = true;
            handler.sendEmptyMessage(10);
        }
    }

    /** A device's card state changed: a busy device's preview stops. */
    void onCameraStatusChanged(Device device) {
        refreshList();
        // Stops the preview once its camera can no longer play.
        if (activePlayer != null && !camerasHelper.isPlayable(activePlayer.camera)) {
            stopPlay();
        }
    }

    @Override
    public boolean handleEvent(int what, Object obj) {
        // Called on the SDK's thread; each event is passed to the handler rather than handled
        // here.
        switch (what) {
        case DeviceManager.EVENT_CONNECTED:
            handler.obtainMessage(1, obj).sendToTarget();
            break;
        case DeviceManager.EVENT_STORAGE_CHANGED:
            handler.obtainMessage(4, obj).sendToTarget();
            break;
        case MediaService.EVENT_STREAM_STATE:
            // The stream event carries a Boolean: false stops the preview, and true asks for a new
            // one while resumed.
            final boolean active = (Boolean) obj;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!active) {
                        stopPlay();
                    } else if (!paused) {
                        playPending = true;
                        handler.sendEmptyMessage(10);
                    }
                }
            });
            break;
        default:
            break;
        }
        // Returns false for every event, handled or not.
        return false;
    }

    @Override
    public void onDeviceUpdated(CameraDevice device) {
        // Message 3, like message 2 below, is handled in CamerasHandler.
        handler.obtainMessage(3, device).sendToTarget();
    }

    @Override
    public void onDeviceRemoved(CameraDevice device) {
        handler.obtainMessage(2, device).sendToTarget();
    }

    @Override
    protected String getTitle() {
        return getStr(R.string.tab_cameras);
    }

    @Override
    public void onPageSelected(int position) {
        // The page's camera is chosen first, so the start that is asked for next plays that
        // camera.
        selectedCamera = pagerAdapter.items.get(position).camera;
        playPending = true;
        handler.sendEmptyMessage(10);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
