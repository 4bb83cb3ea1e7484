/*
 * CheckCallback that, once its result arrives, opens a confirm dialog on the personal page. On
 * confirm, it runs the follow change in the background. Both the dialog text and the direction of
 * the request come from attentionType, read once when the dialog opens. isDialogShowing is true
 * from just before show until dismiss, so the activity can tell that the dialog is up.
 */
package com.bririrex.app.ui.activity;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;

import com.bririrex.app.R;
import com.bririrex.app.sdk.utils.TaskRunner;
import com.bririrex.app.ui.util.CheckCallback;
import com.bririrex.app.ui.util.ToastUtils;
import com.bririrex.app.ui.widget.dialog.ConfirmDialog;
import com.bririrex.app.ui.widget.dialog.DialogFactory;

/**
 * Asks whether to follow (or stop following) the shown user; on OK sends it, then the button
 * and the counts (as the server now has them) change.
 */
class ConfirmDialogAction extends CheckCallback {

    final PersonalHomePageActivity activity;

    ConfirmDialogAction(PersonalHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean override) {
        // attentionType 0 means the user is not yet followed, so the dialog asks to follow; any
        // other value asks to unfollow. The value is captured as final, so the confirm click sends
        // the direction the dialog showed.
        final boolean follow = activity.attention.attentionType == 0;
        ConfirmDialog dialog = DialogFactory.createConfirmDialog(activity, activity.getString(
                follow ? R.string.follow_confirm : R.string.unfollow_confirm, activity.user.getShowNickName()));
        dialog.autoDismiss = true;
        dialog.cancelable = true;
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskRunner.execute(new AsyncTask<Object, Object, Integer>() {
                    @Override
                    protected Integer doInBackground(Object... params) {
                        // Runs on a worker thread. A code of 0 means the change was accepted.
                        int code = activity.userManager.updateAttention(activity.attention, follow, false);
                        if (code == 0) {
                            // The new type is copied to user, and the counts are refetched, only
                            // on success, so a failed request leaves the user's state as it was.
                            activity.user.attentionType = activity.attention.attentionType;
                            activity.userManager.getAttentionNums(activity.user);
                        }
                        return code;
                    }

                    @Override
                    protected void onPostExecute(Integer code) {
                        // Any nonzero code shows the failure toast.
                        if (code != 0) {
                            ToastUtils.show(R.string.follow_failed);
                        }
                        // The button and counts are redrawn on both outcomes, so after a failure
                        // they show the unchanged state.
                        activity.updateAttentionButton();
                        activity.updateFollowCounts();
                    }
                });
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                activity.isDialogShowing = false;
            }
        });
        // Set before show so the flag is already true while the dialog is visible; the dismiss
        // listener resets it.
        activity.isDialogShowing = true;
        dialog.show();
    }
}
