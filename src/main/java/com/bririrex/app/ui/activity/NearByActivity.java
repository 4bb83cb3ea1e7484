package com.bririrex.app.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.location.model.LocationInfo;

import java.util.Locale;

/**
 * Nearby: where the phone is, as last located.
 */
public class NearByActivity extends AbsActionbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.handler_onroad_nearby);
        setTitle(R.string.nearby_title);
        setHomeEnabled(true);
        LocationInfo location = sdk.locationManager.getLocation(10);
        ((TextView) findViewById(R.id.nearby_location)).setText(location == null
                ? getString(R.string.nearby_no_location)
                : String.format(Locale.US, "%.5f, %.5f", location.latitude, location.longitude));
    }
}
