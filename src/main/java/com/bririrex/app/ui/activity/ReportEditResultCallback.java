/*
 * Writes whatever result it receives into the plate prefix text as a string, so a null result
 * shows as "null"; it always answers false.
 */
package com.bririrex.app.ui.activity;

import com.bririrex.app.sdk.callback.ResultCallback;

class ReportEditResultCallback implements ResultCallback {
	final ReportEditActivity activity;

	ReportEditResultCallback(ReportEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object onResult(Object result) {
		activity.platePrefixText.setText(result+"");
		return false;
	}
}
