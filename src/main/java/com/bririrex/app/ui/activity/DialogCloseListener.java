/*
 * Click handler that first dismisses the given confirm dialog and then finishes the activity, so
 * one tap closes both.
 */
package com.bririrex.app.ui.activity;

import android.view.View;

import com.bririrex.app.ui.widget.dialog.ConfirmDialog;

class DialogCloseListener implements View.OnClickListener {
	final ReportEditActivity activity;
	final ConfirmDialog dialog;

	DialogCloseListener(ReportEditActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// 终止Activity，返回前一个
		activity.finish();
	}
}
