/*
 * Feeds two storage reports into a FeatureManager and checks which alert ids msgMap holds after
 * each, and how often the handler registered for 327939 was called.
 */
package com.bririrex.app.sdk.bz.feature.service;

import static org.junit.Assert.assertEquals;

import com.bririrex.app.sdk.bz.device.model.DeviceStorageInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class FeatureManagerTest {

    @Test
    public void cardStateAndThinFiguresRaiseAlertsThatClearAgain() {
        // Runs as a plain JUnit test, with no Robolectric runner and null for the constructor
        // argument.
        FeatureManager features = new FeatureManager(null);
        List<Integer> told = new ArrayList<Integer>();
        // Only 327939 has a handler, so told records calls for that id alone.
        features.register(327939, (what, obj) -> told.add(what));
        DeviceStorageInfo card = new DeviceStorageInfo();
        card.state = "absent";
        card.recordHours = 30;
        card.normalCount = 9;
        // With the card state "absent", only 327939 is raised, despite 30 hours and a count of 9.
        features.updateStorageAlerts(card);
        assertEquals(new HashSet<Integer>(Arrays.asList(327939)), features.msgMap.keySet());

        // An "ok" state with 23 hours and a count of 1 replaces the card alert with two others.
        card.state = "ok";
        card.recordHours = 23;
        card.normalCount = 1;
        features.updateStorageAlerts(card);
        assertEquals(new HashSet<Integer>(Arrays.asList(327943, 327944)), features.msgMap.keySet());
        // Two calls for 327939 over the two updates, matching its entry appearing in msgMap and
        // then leaving it.
        assertEquals(Arrays.asList(327939, 327939), told);
    }
}
