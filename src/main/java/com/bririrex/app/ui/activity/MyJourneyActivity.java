package com.bririrex.app.ui.activity;

import android.os.Bundle;

import com.bririrex.app.R;
import com.bririrex.app.ui.fragment.MyJourneyFragment;

/**
 * Shows the user's journeys (MyJourneyFragment).
 */
public class MyJourneyActivity extends AbsActionbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_journey);
        setTitle(R.string.journey_title);
        setHomeEnabled(true);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.journey_container, new MyJourneyFragment()).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
