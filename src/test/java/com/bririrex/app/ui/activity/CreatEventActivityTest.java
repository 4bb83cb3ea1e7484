/*
 * Opens CreatEventActivity and checks that the event type row opens a popup grid of types, and
 * that picking one changes the activity's type and its label and closes the popup.
 */
package com.bririrex.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bririrex.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CreatEventActivityTest {

    @Test
    public void choosesEventTypeInPopup() {
        CreatEventActivity activity = Robolectric.buildActivity(CreatEventActivity.class).setup().get();
        TextView type = activity.findViewById(R.id.event_type_tv);
        assertEquals("Road trip", type.getText().toString());

        activity.findViewById(R.id.event_type_row).performClick();
        // The popup is found through the application shadow, which records the latest PopupWindow
        // shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        GridView grid = popup.getContentView().findViewById(R.id.type_gridview);
        // getView builds a new cell outside the grid, so the adapter itself must wire the click;
        // position 2 is the third type and is expected to carry id 3.
        grid.getAdapter().getView(2, null, grid).performClick();
        assertEquals(3, activity.eventType.id);
        assertEquals("Carpool", type.getText().toString());
        assertFalse(popup.isShowing());
    }
}
