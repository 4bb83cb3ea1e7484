/*
 * Checks that a TrafficEvent survives a write to and read back from an Android Parcel, with its
 * nested user, fragment and car objects, and checks how the shown address is cut out of the stored
 * location string.
 */
package com.bririrex.app.sdk.bz.report.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Parcel;

import com.bririrex.app.sdk.bz.paiyouq.model.CarInfo;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrafficEventTest {

    @Test
    public void parcelRoundTrip() {
        TrafficEvent evt = new TrafficEvent();
        evt.id = 5;
        evt.serialNum = "S1";
        evt.status = TrafficEvent.TRAFFIC_EVT_ACCEPTED;
        evt.submitUser = new User();
        evt.location = "A---B-C";
        evt.areaCode = 4436;
        evt.story = new Resfrag();
        evt.carInfo = new CarInfo();
        evt.carInfo.plate = "粤B12345";
        evt.latitude = 22.5;
        evt.gpsType = 1;
        evt.userName = "Li";

        Parcel p = Parcel.obtain();
        evt.writeToParcel(p, 0);
        // Writing leaves the data position at the end, and createFromParcel reads from the current
        // position, so the position must go back to 0 first.
        p.setDataPosition(0);
        TrafficEvent back = TrafficEvent.CREATOR.createFromParcel(p);
        // The parcel goes back to the pool only after createFromParcel has read everything it
        // needs from it.
        p.recycle();

        assertEquals("S1", back.serialNum);
        assertEquals(4436, back.areaCode);
        assertNotNull(back.submitUser);
        assertNotNull(back.story);
        assertEquals("粤B12345", back.carInfo.plate);
        assertEquals(22.5, back.latitude, 0);
        // longitude is never set above, so the round trip is expected to give 999 for it.
        assertEquals(999, back.longitude, 0);
        assertEquals("Li", back.userName);
        // An event with the accepted status is expected to count as handled.
        assertEquals(true, back.isHandleStatus());
        assertEquals("B-C", back.getShowAdress());
    }

    @Test
    public void showAddress() {
        assertEquals("BC", TrafficEvent.getShowAdress("A---B-BC"));
        assertEquals("C-D", TrafficEvent.getShowAdress("A---B-C-D"));
        // A location without the triple dash comes back unchanged, and an event with no location
        // at all shows the empty string.
        assertEquals("Main St", TrafficEvent.getShowAdress("Main St"));
        assertEquals("X", TrafficEvent.getShowAdress("A---X"));
        assertEquals("", new TrafficEvent().getShowAdress());
    }
}
