/*
 * Switches the Mine header to a logged-out state: clears the nickname, hides every child of the
 * login container and centres a freshly inflated login prompt whose tap logs out and opens the
 * login screen.
 */
package com.bririrex.app.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

class MineLoginPromptRunnable implements Runnable {

    final MineFragment fragment;

    MineLoginPromptRunnable(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.nickNameText.setString(null);
        fragment.nickNameText.setHint(fragment.getStr(2131166187));
        // Children are counted before the new prompt is added, so the new prompt itself stays
        // visible.
        int count = fragment.loginContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            fragment.loginContainer.getChildAt(i).setVisibility(View.GONE);
        }

        // Removes any earlier prompt first, so repeated runs leave one prompt rather than a stack.
        if (fragment.loginPromptView != null) {
            fragment.loginContainer.removeView(fragment.loginPromptView);
        }
        fragment.loginPromptView = View.inflate(fragment.getActivity(), 2130903429, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        fragment.loginContainer.addView(fragment.loginPromptView, params);
        fragment.loginPromptView.setOnClickListener(new LoginPromptClickListener(this));
    }
}
