/*
 * Opens ActiveMyActivity from the Mine fragment when a check callback reports back, whatever
 * boolean result it receives.
 */
package com.bririrex.app.ui.fragment;

import android.content.Intent;

import com.bririrex.app.ui.activity.ActiveMyActivity;
import com.bririrex.app.ui.util.CheckCallback;

class ActiveMyCallback extends CheckCallback {

    final MineFragment fragment;

    ActiveMyCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean override) {
        Intent intent = new Intent(fragment.getActivity(), ActiveMyActivity.class);
        // SINGLE_TOP reuses the activity if it is already at the top of the task instead of
        // stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment.startActivity(intent);
    }
}
