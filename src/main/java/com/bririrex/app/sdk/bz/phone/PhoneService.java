/*
 * Tracks the battery through system broadcasts and checks free storage. The constructor registers
 * a receiver that stores each battery intent in BatteryMonitor.last and then notifies listeners of
 * EVENT_BATTERY_CHANGED with a new BatteryState. getBatteryState reads only that stored intent and
 * never asks the system itself. StateChecker compares the usable space of StoragePaths.baseDir
 * with a fixed floor.
 */
package com.bririrex.app.sdk.bz.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.bririrex.app.sdk.bz.storage.model.StoragePaths;
import com.bririrex.app.sdk.core.BaseService;

import java.io.File;

/**
 * The phone's own state: its battery (event 327936 on each change) and whether it can take a
 * clip now.
 */
public class PhoneService extends BaseService {

    public static final int EVENT_BATTERY_CHANGED = 327936;

    public final StateChecker stateChecker = new StateChecker();

    public final BatteryMonitor batteryMonitor;

    public PhoneService(Context context) {
        super(context);
        batteryMonitor = new BatteryMonitor();
        // The battery broadcast is sticky, so registerReceiver returns the current battery intent
        // at once; storing it gives getBatteryState real values before the first change arrives.
        batteryMonitor.last = context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The intent is stored before notifying, so listeners that call getBatteryState
                // see the new values.
                batteryMonitor.last = intent;
                notifyEvent(EVENT_BATTERY_CHANGED, batteryMonitor.getBatteryState());
            }
        }, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /** Whether the phone can store a clip. */
    public static class StateChecker {

        /** At least this much room is needed for a clip. */
        static final long MIN_FREE_BYTES = 50L << 20;

        /** The app's storage folder has room for a clip. */
        public boolean isReady() {
            // 50L << 20 is 52,428,800 bytes. baseDir must already be set. A folder that does not
            // exist reports 0 usable space, so isReady is false for it.
            return new File(StoragePaths.baseDir).getUsableSpace() >= MIN_FREE_BYTES;
        }
    }

    /** The battery as the system last told it (none told yet: empty, not charging). */
    public static class BatteryMonitor {

        /**
         * volatile because the receiver writes it on the main thread while callers may read it
         * from other threads.
         */
        volatile Intent last;

        public BatteryState getBatteryState() {
            // The field is copied once, so the null check and the extras reads use the same
            // intent.
            Intent intent = last;
            if (intent == null) {
                return new BatteryState(0, false);
            }
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
            // The level becomes a percent by integer division: level 37 of scale 50 gives 74. A
            // missing level gives 0. Only a charging or full status counts as charging.
            return new BatteryState(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
                    / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100),
                    status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);
        }
    }

    /** The battery's level (percent) and whether it charges. */
    public static class BatteryState {

        private final int level;
        private final boolean charging;

        BatteryState(int level, boolean charging) {
            this.level = level;
            this.charging = charging;
        }

        public int getLevel() {
            return level;
        }

        public boolean isCharging() {
            return charging;
        }
    }
}
