/*
 * Shows the phone's last known position as latitude and longitude with five decimals, or a
 * no-location message. loadNearby writes nothing unless both setActive(true) and
 * setUserVisible(true) were called. Neither setter reloads the text itself; only onResume or a
 * direct loadNearby call does.
 */
package com.bririrex.app.ui.handlerview;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.location.model.LocationInfo;
import com.bririrex.app.ui.fragment.AbsFragment;

import java.util.Locale;

/**
 * The on-road nearby page: where the phone is, as last located (within ten minutes), shown
 * while the page is active and the tab visible.
 */
public class OnRoadNearbyHandlerView extends AbsHandlerView {

    /** How old (minutes) a location may be. */
    static final int MAX_AGE_MINUTES = 10;

    private final TextView locationText;
    private boolean active;
    private boolean userVisible;

    public OnRoadNearbyHandlerView(Activity activity, AbsFragment fragment, Bundle savedInstanceState) {
        super(activity);
        // Inflates into this view itself, so the text view can be found on it directly.
        inflate(activity, R.layout.handler_onroad_nearby, this);
        locationText = (TextView) findViewById(R.id.nearby_location);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setUserVisible(boolean userVisible) {
        this.userVisible = userVisible;
    }

    /** Shows the phone's location, when the page is active and visible. */
    public void loadNearby() {
        if (!active || !userVisible) {
            return;
        }
        // The age limit is passed to getLocation; a null result shows the no-location string.
        LocationInfo location = SdkManager.getInstance().locationManager.getLocation(MAX_AGE_MINUTES);
        // Locale.US keeps the decimal separator a dot whatever the device language, for example
        // "22.54312, 114.05789".
        locationText.setText(location == null ? getContext().getString(R.string.nearby_no_location)
                : String.format(Locale.US, "%.5f, %.5f", location.latitude, location.longitude));
    }

    @Override
    public void onResume() {
        loadNearby();
    }

    /** Nothing of the page is worth dropping: it holds one line of text. */
    public void onLowMemory() {
    }
}
