/*
 * Keeps a per-event-type penalty table for driving events and turns counts of those events into a
 * score. The table lives in the static grades map. getScoreByType fills it on first use from a
 * stored preference set of JSON strings. If that set is empty or unreadable, it uses three
 * defaults and stores them. saveGradeInfos both writes the set and swaps in a new map, and
 * computeScore reads its weights through getScoreByType.
 */
package com.bririrex.app.sdk.bz.paiyouq.model;

import com.bririrex.app.sdk.prefs.PreferenceHelper;
import com.bririrex.app.sdk.utils.Logger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackGradeInfo{

    public int type;
    public int score;
    public boolean isUse;
    public String des;
    /**
     * Keyed by event type; stays null until init or saveGradeInfos runs, which is why reads go
     * through getScoreByType.
     */
    public static HashMap<Integer, TrackGradeInfo> grades;

    private static final String TAG = "TrackGradeInfo";

    private static void init() {
        Set<String> strings = PreferenceHelper.getValue("track_total_info_tagset", new HashSet<String>());
        Set<TrackGradeInfo> infos = new HashSet<>();
        if (strings != null && !strings.isEmpty()) {
            try {
                Iterator<String> it = strings.iterator();
                // The map is created before parsing, so a JSONException part way through leaves it
                // partly filled; control then drops to the defaults below, which replace it.
                grades = new HashMap<>();
                while (it.hasNext()) {
                    TrackGradeInfo info = TrackGradeInfo.parseJson((new JSONObject(it.next())));
                    grades.put(info.type, info);
                }
                return;
            } catch (JSONException e) {
                Logger.e(TAG, e);
            }
        }

        //默认
        TrackGradeInfo info = new TrackGradeInfo();
        // Defaults: turn, acceleration and brake each cost -3 and are enabled; saving them also
        // sets grades.
        info.type = TrackPointData.TYPE_TURN;
        info.score = -3;
        info.isUse = true;
        infos.add(info);

        info = new TrackGradeInfo();
        info.type = TrackPointData.TYPE_ACCELERATION;
        info.score = -3;
        info.isUse = true;
        infos.add(info);

        info = new TrackGradeInfo();
        info.type = TrackPointData.TYPE_BRAKES;
        info.score = -3;
        info.isUse = true;
        infos.add(info);
        saveGradeInfos(infos);
    }

    public static void saveGradeInfos(Set<TrackGradeInfo> infos) {
        if (infos != null && !infos.isEmpty()) {
            // Builds into a temporary map and assigns it only at the end, so grades is never seen
            // half filled. A null or empty set leaves both storage and grades untouched. Two
            // entries with the same type are both stored as strings, but the later one wins in the
            // map.
            HashMap<Integer, TrackGradeInfo> tmpGrades = new HashMap<>();
            HashSet<String> strings = new HashSet<String>();
            Iterator<TrackGradeInfo> it = infos.iterator();
            while (it.hasNext()) {
                TrackGradeInfo info = it.next();
                String s = TrackGradeInfo.toJsonStr(info);
                strings.add(s);
                tmpGrades.put(info.type, info);
            }
            PreferenceHelper.putValue("track_total_info_tagset", strings);
            grades = tmpGrades;
        }
    }

    public static int getScoreByType(int type) {
        if (grades == null) {
            init();
        }

        TrackGradeInfo info = grades.get(type);
        // Types missing from the table and disabled entries both count as 0.
        if (info != null && info.isUse) {
            return info.score;
        } else {
            return 0;
        }
    }

    public static String toJsonStr(TrackGradeInfo info) {
        String jsonStr = "{}";
        try {
            if(info == null) {
                // A null info is written as a default instance: type 0, score 0, isUse false.
                info = new TrackGradeInfo();
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", info.type);
            jsonObject.put("score", info.score);
            jsonObject.put("isUse", info.isUse);
            // org.json drops a key whose value is null, so a null des is left out and parseJson
            // reads it back as an empty string.
            jsonObject.put("des", info.des);
            jsonStr = jsonObject.toString();
        } catch (JSONException e) {
            Logger.e(TAG, e);
        }
        return jsonStr;
    }

    public static TrackGradeInfo parseJson(JSONObject object) {
        TrackGradeInfo info = new TrackGradeInfo();
        // The opt getters return 0, false or "" for absent keys instead of throwing.
        info.type = object.optInt("type");
        info.score = object.optInt("score");
        info.isUse = object.optBoolean("isUse");
        info.des = object.optString("des");
        return info;
    }

    /**
     * Adds the type's weight once per point, moving the weight one step toward zero after every
     * third point. Once the weight is ±1 it becomes ±0.5 and then stays there. Example with -3 and
     * point 9: three points at -3, three at -2 and three at -1 give -18, and a tenth point adds
     * -0.5. A point of 0 or less gives 0.
     */
    public static float computeScore(int type, int point) {
        float score = 0;
        float b = getScoreByType(type);
        for (int i = 1; i <= point; i++) {
            score += b;
            if (i%3 == 0) {
                // Weights already smaller than 1 in size are left unchanged.
                if (Math.abs(b) >= 1) {
                    if(b > 0) {
                        if(b<=1) {
                            b = .5f;
                        } else {
                            b --;
                        }
                    } else {
                        if (b >= -1) {
                            b = -0.5f;
                        } else {
                            b ++;
                        }
                    }
                }
            }
        }
        return score;
    }
}
