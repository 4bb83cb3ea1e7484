/*
 * Holds the last located address and when it came, and hands it out only while fresh enough.
 */
package com.bririrex.app.sdk.bz.location;

import com.bririrex.app.sdk.bz.location.model.LocationInfo;

/**
 * Keeps the phone's latest located address for the reports.
 */
public class LocationManager {

    /** The latest location and when it was taken (ms), set by what locates the phone. */
    public LocationInfo lastLocation;

    public long lastLocationTime;

    /** The latest location when it was taken within the last maxAgeMinutes minutes, else null. */
    public LocationInfo getLocation(int maxAgeMinutes) {
        // The "L" makes the product long, so large minute counts cannot overflow int. Example: 5
        // gives 300000 ms; a location exactly that old is still returned, only older ones give
        // null.
        if (lastLocation == null
                || System.currentTimeMillis() - lastLocationTime > maxAgeMinutes * 60000L) {
            return null;
        }
        return lastLocation;
    }
}
