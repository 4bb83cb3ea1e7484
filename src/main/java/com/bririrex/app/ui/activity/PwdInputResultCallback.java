/*
 * Handles the outcome of a device password check: a result of 0 accepts the entered password,
 * saves the device and moves on to the screen the input was opened for, while any other value
 * restores the old password and shows an error. The activity finishes only on success, so a wrong
 * password leaves the user on the input screen.
 */
package com.bririrex.app.ui.activity;

import android.content.Intent;

import com.bririrex.app.R;
import com.bririrex.app.sdk.utils.Logger;
import com.bririrex.app.ui.third.nvt.NvtDevSettingActivity;
import com.bririrex.app.ui.widget.dialog.ConfirmCallback;

class PwdInputResultCallback implements ConfirmCallback {
	final PwdInputActivity activity;

	PwdInputResultCallback(PwdInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onConfirm(Object result, boolean paramBoolean) {
		// Setting device.password back to oldPassword undoes the attempted value when the check
		// fails.
		if ((Integer)result != 0) {
			activity.device.password = activity.oldPassword;
			activity.showToast(activity.getString(R.string.app_pwd_error));
		} else {
			activity.oldPassword = activity.device.password;
			// 将密码保存到数据库中
			activity.devMgr.deviceDao.update(activity.device);
			if (activity.inputType == 1) {
				Intent intent = new Intent(activity.context, LivePlayerActivity.class);
				Logger.i("PwdInputActivity", "intoPlayView ,device uuid : " + activity.device.uuid);
				intent.putExtra("extra_uuid", activity.device.uuid);
				intent.putExtra("extra_bssid", activity.device.bssid);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				activity.startActivity(intent);
			} else if (activity.inputType != 2 && activity.inputType == 3) {
				Intent intent = new Intent(activity.context, DeviceSettingActivity.class);
				if (activity.device.devType == 1) {
					intent = new Intent(activity.context, NvtDevSettingActivity.class);
				}
				intent.putExtra("extra_uuid", activity.device.uuid);
				intent.putExtra("extra_bssid", activity.device.bssid);
				Logger.i("PwdInputActivity", "intoSettingView ,device uuid : " + activity.device.uuid);
				activity.startActivity(intent);
			}
			
			activity.finish();
		}
		
		return true;
	}
}
