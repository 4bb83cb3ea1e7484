/*
 * On confirmation, starts CreatEventActivity from the on-road fragment's activity.
 */
package com.bririrex.app.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.bririrex.app.ui.activity.CreatEventActivity;

/**
 * The user agreed to start an event of their own: opens the event type screen.
 */
class PromptConfirmListener implements View.OnClickListener {

    final OnRoadFramgent fragment;

    PromptConfirmListener(OnRoadFramgent fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.activity, CreatEventActivity.class);
        // With SINGLE_TOP, a second tap does not stack another copy when that screen is already on
        // top.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment.startActivity(intent);
    }
}
