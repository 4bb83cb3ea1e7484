/*
 * Loads the current user, refreshes their login by token and fetches the top ten of the points
 * ranking, all in the background. It then fills the fragment's progress wheel from the user's
 * points. When a ranking came back, a tap on the wheel opens a dialog with it. The user is stored
 * on the fragment in doInBackground and read back in onPostExecute.
 */
package com.bririrex.app.ui.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.usermgr.model.account.Points;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.bz.usermgr.service.AccountService;
import com.bririrex.app.ui.widget.dialog.PointDialog;

import java.util.List;

/**
 * Fetches the account's points and the ranking. The wheel shows the total, filled by the share
 * earned this week; a tap on it shows the ranking.
 */
class PointsLoadTask extends AsyncTask<Object, Object, List<Points>> {

    /** Users in the ranking. */
    static final int RANKING_SIZE = 10;

    final UserPointFragment fragment;

    PointsLoadTask(UserPointFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected List<Points> doInBackground(Object... params) {
        AccountService account = SdkManager.getInstance().accountService;
        // Written here on the background thread and read in onPostExecute, which runs after this
        // method returns.
        fragment.user = account.getCurrentUser();
        // A null user or a non-zero token login yields no ranking, but the wheel is still filled
        // below if the user has points.
        if (fragment.user == null || account.loginWithToken(fragment.user) != 0) {
            return null;
        }
        // Offset 0, so this is the top of the ranking.
        return account.getTopPoints(0, RANKING_SIZE);
    }

    @Override
    protected void onPostExecute(List<Points> ranking) {
        User user = fragment.user;
        // Nothing is shown without points data or once the fragment has left its activity, since
        // the dialog is built on that activity.
        if (user == null || user.point == null || fragment.getActivity() == null) {
            return;
        }
        Points points = user.point;
        fragment.progressWheel.setText(String.valueOf(points.totalPoints));
        // Scales this week's share of the total to degrees with integer arithmetic, so 50 of 200
        // points gives 90; a zero total gives 0 instead of dividing by zero.
        fragment.progressWheel.setProgress(points.totalPoints == 0 ? 0
                : 360 * points.curWeekPoints / points.totalPoints);
        // Without a ranking, this task sets no click listener on the wheel.
        if (ranking != null) {
            fragment.pointDialog = new PointDialog(fragment.getActivity(), ranking);
            fragment.progressWheel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.pointDialog.show();
                }
            });
        }
    }
}
