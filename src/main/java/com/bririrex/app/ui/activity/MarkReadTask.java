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
		int updateResult = 0;
		if (msg.msgType == 1) {
			long feedbackMsgId = msg.msgId - 10000;
			if (feedbackMsgId > 0) {
				FeedbackMsg feedbackMsg = SdkManager.getInstance().feedbackMgr.feedbackMsgDao.queryById(feedbackMsgId);
				if (feedbackMsg != null) {
					feedbackMsg.isNew = false;
					SdkManager.getInstance().feedbackMgr.updateFeedbackMsg(feedbackMsg);
				}
			}
		}
		updateResult += adapter.activity.pushMsgMgr.updateMsg(msg);
		return updateResult;
	}

	protected void restoreNewFlag(Integer result) {
		if (result < 0)
			msg.msgIsNew = true;
	}
}
