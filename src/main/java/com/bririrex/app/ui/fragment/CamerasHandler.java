/*
 * Runs CamerasFragment's reactions to message codes: device add, remove, update and status events
 * carrying a Device in msg.obj, list refreshes, attaching and starting the current page's player
 * view, and moving playback to the selected camera. It reads and writes fragment state directly
 * (handler, lastRefreshTime, playPending, activePlayer, the pager items). It also adds views and
 * starts playback, so messages must be handled on the thread that owns the fragment's views.
 */
package com.bririrex.app.ui.fragment;

import android.os.Message;

import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.handler.WeakHandler;
import com.bririrex.app.sdk.utils.Logger;

class CamerasHandler extends WeakHandler<CamerasFragment> {

    final CamerasFragment fragment;

    CamerasHandler(CamerasFragment fragment, CamerasFragment ref) {
        super(ref);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes 1 to 4 expect msg.obj to be a Device; any other object fails the cast.
        switch (msg.what) {
            case 1:
                fragment.onCameraAdded((Device) msg.obj);
                break;
            case 2:
                fragment.onCameraRemoved((Device) msg.obj);
                break;
            case 3:
                fragment.onCameraUpdated((Device) msg.obj);
                break;
            case 4:
                fragment.onCameraStatusChanged((Device) msg.obj);
                break;
            case 0:
            case 266:
                // Code 0 also schedules code 20 for 100 ms later, removing any pending 20 first so
                // a burst of 0 messages leads to one playback check; code 266 instead stamps
                // lastRefreshTime. Both then refresh the list.
                if (msg.what == 0) {
                    fragment.handler.removeMessages(20);
                    fragment.handler.sendEmptyMessageDelayed(20, 100L);
                } else {
                    fragment.lastRefreshTime = System.currentTimeMillis();
                }
                Logger.debug("CamerasFragment", "msg.what = " + msg.what);
                fragment.refreshList();
                break;
            case 10:
                PlayHolder holder = fragment.getPlayHolder();
                // Adds the player view only when this container does not already hold it, so
                // repeated code 10 messages do not add it twice.
                if (holder != null && holder.container.indexOfChild(holder.playerView) == -1) {
                    holder.container.addView(holder.playerView);
                }
                // Playback starts only when a holder exists, the play controller is active and a
                // play was left pending.
                if (holder != null && fragment.playController.isActive() && fragment.playPending) {
                    Logger.debug("intoPlayView", "intoPlayView todo");
                    fragment.startPlay(holder.camera, holder.playerView);
                }

                break;
            case 20:
                // Nothing happens while paused, with no selected camera, or when the helper
                // reports the camera cannot be played.
                if (!fragment.paused && fragment.selectedCamera != null && fragment.camerasHelper.isPlayable(fragment.selectedCamera)) {
                    PlayHolder ph = null;
                    for (PlayHolder element : fragment.pagerAdapter.items) {
                        // Takes the first page that shows the selected camera and whose item view
                        // is still attached to a parent.
                        if (element.camera == fragment.selectedCamera && element.itemView.getParent() != null) {
                            ph = element;
                            break;
                        }
                    }
                    // Switches only when a player is already active on a different view; with no
                    // active player this code starts nothing.
                    if (ph != null && fragment.activePlayer != null && fragment.activePlayer.playerView != ph.playerView) {
                        fragment.playCamera(fragment.selectedCamera, ph.playerView, false,
                                false);
                    }
                    break;
                }
                break;
            default:
                break;
        }
    }

}
