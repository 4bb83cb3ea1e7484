/*
 * On click, checks the password typed into the activity's field: an empty entry or one shorter
 * than 8 characters, such as "abc1234", gets a tip naming the minimum; otherwise a wait dialog
 * shows and the check starts.
 */
package com.bririrex.app.ui.activity;

import android.view.View;

import com.bririrex.app.R;
import com.bririrex.app.sdk.utils.StringUtils;

import java.text.MessageFormat;

class PwdInputClickListener implements View.OnClickListener {
	final PwdInputActivity activity;

	PwdInputClickListener(PwdInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		String pwd = activity.pwdEdit.getText().toString();
		if (StringUtils.isEmpty(pwd) || pwd.length() < 8) {
			activity.showToast(MessageFormat.format(activity.getString(R.string.app_pwd_tip), 8));
			return;
		}
		activity.showWaitDialog();
		activity.checkPassword(pwd);
	}
}
