/*
 * Shows the events screen with a home arrow. Its create button opens the screen for starting a new
 * event.
 */
package com.bririrex.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bririrex.app.R;

/**
 * The events of the on-road plaza: none are offered yet; one can start one's own.
 */
public class ActiveMainActivity extends AbsActionbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active);
        setTitle(R.string.active_main_title);
        setHomeEnabled(true);
        // The listener is set in this class's onCreate, so ActiveMyActivity inherits the button
        // and its action.
        findViewById(R.id.active_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActiveMainActivity.this, CreatEventActivity.class));
            }
        });
    }
}
