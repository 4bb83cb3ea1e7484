/*
 * Shows the user's points page: a progress wheel that starts at 0, a refresh menu item that runs
 * PointsLoadTask through TaskRunner, and a PointsHandler that gets message 1 on every resume.
 * onDestroy cancels refreshTimer when it is set and then releases the handler.
 */
package com.bririrex.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.handler.WeakHandler;
import com.bririrex.app.sdk.utils.TaskRunner;
import com.bririrex.app.ui.widget.dialog.PointDialog;
import com.bririrex.app.ui.widget.progresswheel.ProgressWheel;

import java.util.Timer;

public class UserPointFragment extends AbsFragment {
	ProgressWheel progressWheel;
	User user;
	protected WeakHandler<UserPointFragment> handler = new PointsHandler(this);
	private Timer refreshTimer;
	PointDialog pointDialog;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.user_point, null);
		progressWheel = (ProgressWheel) view.findViewById(R.id.progressbar);
		progressWheel.setProgress(0);
        
		return view;
	}

	@Override
	protected boolean isFullScreen() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getStr(R.string.title_point);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.point_refresh, menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_refresh_pointactivity:
			loadPoints();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	private void loadPoints() {
		TaskRunner.execute(new PointsLoadTask(this));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Sent on every resume, not only the first, so each return to the page triggers it again.
		handler.sendEmptyMessage(1);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check skips the cancel when no timer exists.
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		// Released after the timer is cancelled, as the last step of teardown.
		handler.release();
	}
	
}
