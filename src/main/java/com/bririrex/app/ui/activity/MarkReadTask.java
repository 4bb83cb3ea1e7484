package com.bririrex.app.ui.activity;

import android.os.AsyncTask;

import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.feedback.model.FeedbackMsg;
import com.bririrex.app.sdk.bz.push.model.VPushMsg;

class MarkReadTask extends AsyncTask<Object, Integer, Object>
{
	private final PushMsgAdapter adapter;
	VPushMsg msg;

	MarkReadTask(PushMsgAdapter adapter, VPushMsg msg) {
		this.adapter = adapter;
		this.msg = msg;
	}

	@Override
	protected Object doInBackground(Object... params){
		return markRead(params);
	}
	
	protected void onPostExecute(Object result) {
		restoreNewFlag((Integer)result);
    }
	
	/**
	 * For type 1, msgId minus 10000 must be positive to name a feedback message, so 10005 marks
	 * message 5 and 42 is skipped. Returns the push store's update result: 0, or -1 when it failed.
	 */
	protected Integer markRead(Object... args) {
		int deleteCount = 0;
		if (msg.msgType == 1) {
			long t = msg.msgId - 10000;
			if (t > 0) {
				FeedbackMsg fm = SdkManager.getInstance().feedbackMgr.feedbackMsgDao.queryById(t);
				if (fm != null) {
					fm.isNew = false;
					SdkManager.getInstance().feedbackMgr.updateFeedbackMsg(fm);
				}
			}
		}
		deleteCount += adapter.activity.pushMsgMgr.updateMsg(msg);
		return deleteCount;
	}

	protected void restoreNewFlag(Integer result) {
		if (result < 0)
			msg.msgIsNew = true;
	}
}
