/*
 * Robolectric checks of the main screen: it opens with a four-button tab bar and the on-road tab
 * checked, and clicking the album or cameras tab sets the action bar title to that tab's name.
 */
package com.bririrex.app.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.RadioGroup;

import com.bririrex.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithTabBar() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = activity.findViewById(R.id.main_tabs);
        assertEquals(4, tabs.getChildCount());
        assertEquals(R.id.tab_onroad, tabs.getCheckedRadioButtonId());
    }

    @Test
    public void albumAndCamerasTabsPutTheirOwnNameInTheBar() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The title is read after each click, so it must follow every change of the checked tab,
        // not only the first show.
        activity.findViewById(R.id.tab_album).performClick();
        assertEquals("Album", activity.getSupportActionBar().getTitle().toString());
        activity.findViewById(R.id.tab_cameras).performClick();
        assertEquals("Cameras", activity.getSupportActionBar().getTitle().toString());
    }
}
