/*
 * Logs the account out and opens LogonActivity when the Mine fragment's logout view is tapped,
 * with the same steps as LoginPromptClickListener.
 */
package com.bririrex.app.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.ui.activity.LogonActivity;

class LogoutClickListener implements View.OnClickListener {

    final MineFragment fragment;

    LogoutClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SdkManager.getInstance().accountService.logout(null);
        Intent loginIntent = new Intent(fragment.getActivity(), LogonActivity.class);
        // SINGLE_TOP reuses a login activity already at the top of the task.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment.startActivity(loginIntent);
    }
}
