/*
 * Turns a storage reading into a set of alert ids and keeps msgMap in step with that set.
 * updateStorageAlerts builds the wanted set from the card state, the recorded hours and the
 * whole-segment count. It then walks the fixed id range and changes msgMap only where an id's
 * presence differs, calling notifyEvent for just those ids. msgMap is the state hasRedPoint reads,
 * and as a ConcurrentHashMap it can be read from other threads while an update runs.
 */
package com.bririrex.app.sdk.bz.feature.service;

import android.content.Context;

import com.bririrex.app.sdk.bz.device.model.DeviceStorageInfo;
import com.bririrex.app.sdk.core.BaseService;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The notices the app shows, by event id, in msgMap. Card alerts come from the card's last
 * reading: 327937..327942 for a card state that is not "ok", 327943 while the card has fewer
 * than 24 recorded hours, 327944 while it has fewer than 2 whole segments. An alert raised or
 * cleared is told to the handlers registered for its id.
 */
public class FeatureManager extends BaseService {

    /** Card states in the order of their alert ids, from 327937. */
    private static final String[] CARD_STATES = {"full", "unformatted", "absent",
            "format_failed", "incomplete", "worn"};

    /**
     * The sweep in updateStorageAlerts runs from this id to FEW_SEGMENTS, so the six card-state
     * ids, FEW_HOURS and FEW_SEGMENTS must stay one contiguous block; a seventh card state would
     * land on FEW_HOURS.
     */
    static final int CARD_STATE_BASE = 327937;
    static final int FEW_HOURS = 327943;
    static final int FEW_SEGMENTS = 327944;

    /**
     * Holds only raised ids; each value is the reading that raised the alert and is not replaced
     * while the alert stays up.
     */
    public final Map<Integer, Object> msgMap = new ConcurrentHashMap<Integer, Object>();

    public FeatureManager(Context context) {
        super(context);
    }

    public void updateStorageAlerts(DeviceStorageInfo info) {
        Set<Integer> alerts = new HashSet<Integer>();
        for (int i = 0; i < CARD_STATES.length; i++) {
            // A null state matches nothing and raises no card-state alert. Example: "absent" is
            // index 2, giving 327939.
            if (CARD_STATES[i].equals(info.state)) {
                alerts.add(CARD_STATE_BASE + i);
            }
        }
        if (info.recordHours < 24) {
            alerts.add(FEW_HOURS);
        }
        if (info.normalCount < 2) {
            alerts.add(FEW_SEGMENTS);
        }
        // Unchanged ids are skipped, so handlers hear only changes. Example: with 327939 already
        // up and a reading of "absent", 30 hours and 1 segment, only 327944 is added and notified.
        for (int id = CARD_STATE_BASE; id <= FEW_SEGMENTS; id++) {
            boolean raised = alerts.contains(id);
            if (raised != msgMap.containsKey(id)) {
                if (raised) {
                    msgMap.put(id, info);
                } else {
                    msgMap.remove(id);
                }
                notifyEvent(id, info);
            }
        }
    }

    /** A notice with this id is up (a red dot shows on its entry). */
    public boolean hasRedPoint(int id) {
        return msgMap.containsKey(id);
    }
}
