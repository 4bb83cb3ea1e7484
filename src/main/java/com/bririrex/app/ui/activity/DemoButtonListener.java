/*
 * One click listener shared by several buttons, which dispatches on the clicked view's id.
 */
package com.bririrex.app.ui.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.bririrex.app.R;

/**
 * The demo layout's buttons: scan again, join, the phone's Wi-Fi settings, help.
 */
class DemoButtonListener implements View.OnClickListener {

    final DeviceSearchActivity activity;

    DemoButtonListener(DeviceSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Ids matched by none of the branches below do nothing.
        int id = v.getId();
        if (id == R.id.ib_refresh) {
            activity.startScan();
        } else if (id == R.id.ib_connect) {
            // Joining goes through a new ConnectClickListener, so its checks for a running join
            // and for empty results apply here too.
            new ConnectClickListener(activity).onClick(v);
        } else if (id == R.id.ib_wifi) {
            // Opens the system Wi-Fi settings screen.
            activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        } else if (id == R.id.ib_help) {
            Toast.makeText(activity, R.string.devicesearch_help, Toast.LENGTH_LONG).show();
        }
    }
}
