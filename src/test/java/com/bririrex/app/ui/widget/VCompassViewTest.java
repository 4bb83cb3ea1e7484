/*
 * Checks that VCompassView shows a heading as a compass point with degrees and turns its dial to
 * match. The view starts at "N 0°". setDirection(90) animates to "E 90°" with the dial rotated by
 * -90. A message sent straight to directionListener with 200 as its object then shows "SW 200°".
 */
package com.bririrex.app.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.paiyouq.trace.TrackFixtures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VCompassViewTest {

    @Test
    public void turnsToTheDirectionItIsGiven() throws Exception {
        VCompassView compass = new VCompassView(RuntimeEnvironment.getApplication(), null);
        TextView text = (TextView) compass.findViewById(R.id.view_compass_text);
        assertEquals("N 0\u00b0", text.getText().toString());

        compass.setDirection(90f);
        // The text is read only after the animation ends, because the flag is polled until it
        // clears.
        assertTrue(TrackFixtures.waitUntil(() -> !compass.animating));
        assertEquals("E 90\u00b0", text.getText().toString());
        // The dial rotates by the negative of the heading.
        assertEquals(-90f, compass.findViewById(R.id.view_compass_dial_img).getRotation(), 0);

        compass.directionListener.obtainMessage(0, 200f).sendToTarget();
        assertTrue(TrackFixtures.waitUntil(() -> "SW 200\u00b0".equals(text.getText().toString())));
    }
}
