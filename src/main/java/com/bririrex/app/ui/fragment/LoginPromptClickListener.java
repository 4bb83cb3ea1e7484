/*
 * Handles taps on the Mine login prompt by logging out through the account service and opening
 * LogonActivity.
 */
package com.bririrex.app.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.ui.activity.LogonActivity;

class LoginPromptClickListener implements View.OnClickListener {

    final MineLoginPromptRunnable prompt;

    LoginPromptClickListener(MineLoginPromptRunnable prompt) {
        this.prompt = prompt;
    }

    @Override
    public void onClick(View v) {
        // Logs out before the login screen opens, passing null as the argument.
        SdkManager.getInstance().accountService.logout(null);
        Intent loginIntent = new Intent(prompt.fragment.getActivity(), LogonActivity.class);
        // SINGLE_TOP avoids stacking a second login screen if one is already on top.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        prompt.fragment.startActivity(loginIntent);
    }
}
