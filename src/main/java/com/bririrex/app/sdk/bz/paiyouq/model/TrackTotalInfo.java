/*
 * Holds running driving totals for one user and keeps the latest totals in a static cache backed
 * by a preference JSON string. getLastInfo loads that cache once. It hands the cache out only when
 * its userId matches the signed-in user's server id; otherwise the caller gets a fresh object with
 * zeroed start and end. saveLastInfo replaces the cache and writes it back, so later getLastInfo
 * calls see it without rereading storage.
 */
package com.bririrex.app.sdk.bz.paiyouq.model;

import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.prefs.PreferenceHelper;
import com.bririrex.app.sdk.utils.Logger;
import com.bririrex.app.sdk.utils.StringUtils;

import org.json.JSONObject;

public class TrackTotalInfo {

    public static TrackTotalInfo getLastInfo() {
        // Loaded once per process. If the stored string fails to parse, the constructor defaults
        // remain, including userId -1, so the check below rejects the cache.
        if (lastInfo == null) {
            lastInfo = new TrackTotalInfo();
            String jsonStr = PreferenceHelper.getValue("track_total_info_tagstring", "");
            if (!StringUtils.isEmpty(jsonStr)) {
                try {
                    JSONObject obj = new JSONObject(jsonStr);
                    lastInfo.userId = obj.optLong("userId");
                    lastInfo.strat = obj.optLong("strat");
                    lastInfo.end = obj.optLong("end");
                    lastInfo.totalTime = obj.optLong("totalTime");
                    lastInfo.totalMileage = obj.optLong("totalMileage");
                    lastInfo.totalAccelerationNum = obj.optLong("totalAccelerationNum");
                    lastInfo.totalBrakesNum = obj.optLong("totalBrakesNum");
                    lastInfo.totalTurnNum = obj.optLong("totalTurnNum");
                } catch (Exception e) {
                    Logger.e(TAG, e);
                }
            }
        }
        TrackTotalInfo info = null;
        User user = SdkManager.getInstance().accountService.getCurrentUser();
        if (lastInfo.userId > -1 && user != null && user.serverUserId == lastInfo.userId) {
            // The cached object itself is returned, so a caller's edits show up in later calls
            // even before saveLastInfo.
            info = lastInfo;
        } else {
            // This fresh object is not cached and keeps userId -1; strat and end are reset from
            // the current time to 0.
            info = new TrackTotalInfo();
            info.strat = 0;
            info.end = 0;
        }
        return info;
    }

    public static void saveLastInfo(TrackTotalInfo info) {
        // A null argument is ignored; otherwise the cache is replaced even if writing to
        // preferences fails.
        if (info != null) {
            lastInfo = info;
            try {
                JSONObject obj = new JSONObject();
                obj.put("userId", info.userId);
                obj.put("strat", info.strat);
                obj.put("end", info.end);
                obj.put("totalTime", info.totalTime);
                obj.put("totalMileage", info.totalMileage);
                obj.put("totalAccelerationNum", info.totalAccelerationNum);
                obj.put("totalBrakesNum", info.totalBrakesNum);
                obj.put("totalTurnNum", info.totalTurnNum);
                PreferenceHelper.putValue("track_total_info_tagstring", obj.toString());
            } catch (Exception e) {
                Logger.e(TAG, e);
            }
        }
    }

    private static TrackTotalInfo lastInfo;
    public long strat;
    public long userId;
    public long end;
    public long totalTime;
    public long totalMileage;
    public long totalAccelerationNum;
    public long totalBrakesNum;
    public long totalTurnNum;
    private final static String TAG = "TrackTotalInfo";

    public TrackTotalInfo() {
        // Both are set to the current time in milliseconds.
        strat = System.currentTimeMillis();
        end = System.currentTimeMillis();
        userId = -1;
    }
}
