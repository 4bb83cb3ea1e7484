/*
 * Checks which camera firmware versions FeatureCheck accepts for two features, including malformed
 * and missing input.
 */
package com.bririrex.app.sdk.core.feature;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bririrex.app.sdk.bz.device.model.CameraDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeatureCheckTest {

    private static CameraDevice firmware(String version) {
        CameraDevice device = new CameraDevice();
        device.version = version;
        return device;
    }

    @Test
    public void firmwareVersionsCompareByNumberPart() {
        assertTrue(FeatureCheck.supportsEvent(firmware("2.0")));
        // 10.1 passes although a character-by-character comparison would rank it below 2.0, so the
        // version parts are compared as numbers.
        assertTrue(FeatureCheck.supportsEvent(firmware("10.1")));
        // A trailing letter in a part is ignored, so 3.0.2b counts as high enough.
        assertTrue(FeatureCheck.supportsWeixiao(firmware("3.0.2b")));
        assertFalse(FeatureCheck.supportsWeixiao(firmware("2.9.9")));
        assertFalse(FeatureCheck.supportsEvent(firmware("1")));
        // A missing version and a missing device are both rejected rather than causing a throw.
        assertFalse(FeatureCheck.supportsEvent(firmware(null)));
        assertFalse(FeatureCheck.supportsEvent(null));
    }
}
