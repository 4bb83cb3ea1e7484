/*
 * A started service whose onBind returns null; it polls every connected device from one daemon
 * timer thread. Each beat sends a heartbeat and either passes on the GPS data of the answer or,
 * for a disconnected device, ends the live track. onDestroy stops the timer and also ends the
 * track, unless a restart was announced.
 */
package com.bririrex.app.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.device.model.CameraDevice;
import com.bririrex.app.sdk.command.CommandResult;

import org.json.JSONObject;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The mailbox: while it runs, every joined device gets a heartbeat every 2 s. Its answer brings
 * the device's GPS fix to the track service; a device that does not answer is dropped, and the
 * live drive ends. Being restarted (setRestarting) does not end the drive.
 */
public class ShakeHandsService extends Service {

    static final long PERIOD_MS = 2000;

    public static volatile boolean running;

    private static volatile boolean restarting;

    private Timer timer;

    public static void setRestarting(boolean restarting) {
        ShakeHandsService.restarting = restarting;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        // Cleared on each start, so a later plain stop ends the drive again.
        restarting = false;
        timer = new Timer("shake_hands_timer", true);
        // The first beat runs at once. Timer.schedule uses fixed delay, so a slow heartbeat pushes
        // all later beats back.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                beat();
            }
        }, 0, PERIOD_MS);
    }

    private void beat() {
        SdkManager sdk = SdkManager.getInstance();
        for (CameraDevice device : sdk.deviceManager.getConnectedDevices()) {
            CommandResult result = sdk.deviceManager.heartbeat(device);
            JSONObject gps = result.data.optJSONObject("gps");
            if (result.resultCode == CommandResult.OK && gps != null) {
                sdk.trackService.onLiveGps(device, gps.optString("rmc"), gps.optInt("satellites"));
            } else if (!device.connected) {
                sdk.trackService.endLiveTrack();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
        running = false;
        if (!restarting) {
            SdkManager.getInstance().trackService.endLiveTrack();
        }
    }
}
