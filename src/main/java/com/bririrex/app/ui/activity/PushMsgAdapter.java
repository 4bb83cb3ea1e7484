/*
 * Binds each push message in the activity's msgList to a recycled list row, choosing one of three
 * layouts by message type (12 violation, 3 traffic, everything else normal). getView inflates or
 * reuses a row and caches its views in a PushMsgViewHolder tag, then runs the bind steps in a
 * fixed order. Extra payloads in msg.extend are parsed lazily and cached on msg.extentObj, so
 * later binds of the same message reuse the parsed object. Showing an unread message clears its
 * new flag and queues a MarkReadTask that stores the read state in the background.
 */
package com.bririrex.app.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.feedback.model.Feedback;
import com.bririrex.app.sdk.bz.push.model.VPushMsg;
import com.bririrex.app.sdk.bz.report.model.ReportTypeCode;
import com.bririrex.app.sdk.bz.report.model.TrafficEvent;
import com.bririrex.app.sdk.bz.report.model.ViolationInfo;
import com.bririrex.app.sdk.utils.Logger;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.TaskRunner;
import com.bririrex.app.sdk.utils.TimeFormatUtil;
import com.bririrex.app.ui.util.TrafficUtils;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;

import java.text.MessageFormat;

import org.json.JSONObject;

class PushMsgAdapter extends BaseAdapter {
	final PushMsgShowActivity activity;
	
	PushMsgAdapter(PushMsgShowActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		// Counts rows straight from the activity's msgList; the adapter keeps no list of its own.
		return activity.msgList.size();
	}


	@Override
	public Object getItem(int position) {
		return activity.msgList.get(position);
	}


	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an id no longer follows a message once the list is
		// reordered.
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PushMsgViewHolder holder;
		// A fresh row inflates the item layout once and stores every child view in the holder, so
		// later binds of this row skip findViewById.
		if (convertView == null) {
			holder = new PushMsgViewHolder(this);
			
			convertView = View.inflate(activity, R.layout.pushmsgshowitem, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.msgicon);
			holder.badge = (TextView) convertView.findViewById(R.id.badge);
			holder.title = (EmojiconTextView) convertView.findViewById(R.id.msgtheme);
			holder.time = (TextView) convertView.findViewById(R.id.msgtime);
			holder.feedbackCount = (TextView) convertView.findViewById(R.id.feedbackcount);
			holder.newMarker = (ImageView) convertView.findViewById(R.id.newMarker);
			holder.secondIcon = (ImageView) convertView.findViewById(R.id.second_icon);
			holder.content = (EmojiconTextView) convertView.findViewById(R.id.content);
			holder.contentSub = (EmojiconTextView) convertView.findViewById(R.id.contentsub);
			holder.normalLayout = convertView.findViewById(R.id.normal_item_layout);
			holder.trafficLayout = convertView.findViewById(R.id.traffic_item_layout);
			holder.plate = (TextView) convertView.findViewById(R.id.plate);
			holder.area = (TextView) convertView.findViewById(R.id.area);
			holder.statusBackground = (TextView) convertView.findViewById(R.id.status_background);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.handledIcon = (ImageView) convertView.findViewById(R.id.iv_handled);
			holder.commitTime = (TextView) convertView.findViewById(R.id.commit_time);
			holder.extraMsg = (TextView) convertView.findViewById(R.id.extra_msg);
			holder.violationLayout = convertView.findViewById(R.id.violation_item_layout);
			holder.fine = (TextView) convertView.findViewById(R.id.fine);
			holder.points = (TextView) convertView.findViewById(R.id.points);
			holder.location = (TextView) convertView.findViewById(R.id.location);
			holder.behavior = (EmojiconTextView) convertView.findViewById(R.id.behavior);
			convertView.setTag(holder);
		} else {
			// A recycled row may still carry readMarked from the message it showed before;
			// clearing it lets bindNewMarker handle the new message.
			holder = (PushMsgViewHolder)convertView.getTag();
			holder.readMarked = false;
		}
		
		VPushMsg msg = activity.msgList.get(position);
		activity.onMsgShown(msg);
		// Order matters: bindIcon and bindReplyCount read msgIsNew before bindNewMarker clears it,
		// so a newly arrived message is drawn with its unread icon and badge on this bind and in
		// read style on later binds.
		bindIcon(msg, holder);
		bindTypeLayout(msg, holder);
		bindReplyCount(msg, holder);
		bindDetail(msg, holder);
		bindTime(msg, holder);
		bindFeedbackCount(msg, holder, null);
		bindNewMarker(msg, holder);
		bindContent(msg, holder);
		bindContentVisibility(msg, holder);
		bindViolation(msg, holder);
		return convertView;
	}

	/**
	 * Exactly one of the three layouts is visible after this; each case hides the other two, which
	 * matters because a recycled row may still show the layout of another type.
	 */
	private void bindTypeLayout(VPushMsg msg, PushMsgViewHolder holder) {
		switch (msg.msgType) {
		case 12://违章
			holder.violationLayout.setVisibility(View.VISIBLE);
			holder.trafficLayout.setVisibility(View.GONE);
			holder.normalLayout.setVisibility(View.GONE);
			break;
		case 3://交规
			holder.trafficLayout.setVisibility(View.VISIBLE);
			holder.normalLayout.setVisibility(View.GONE);
			holder.violationLayout.setVisibility(View.GONE);
			break;
		default:
			holder.normalLayout.setVisibility(View.VISIBLE);
			holder.trafficLayout.setVisibility(View.GONE);
			holder.violationLayout.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Picks the icon from two parallel tables, unread and read, each keyed by type 1, 3, 12 or any
	 * other value; an unread message of type 5, for example, gets normal_push_icon.
	 */
	private void bindIcon(VPushMsg msg, PushMsgViewHolder holder) {
		if (msg.msgIsNew) {
			switch (msg.msgType) {
			case 1://意见反馈
				holder.icon.setImageResource(R.drawable.feedback_push_icon);
				break;
			case 3://交规
				holder.icon.setImageResource(R.drawable.traffic_push_icon);
				break;
			case 12://违章
				holder.icon.setImageResource(R.drawable.violation_push_icon);
				break;
			default:
				holder.icon.setImageResource(R.drawable.normal_push_icon);
				break;
			}
		} else {
			switch (msg.msgType) {
			case 1://意见反馈
				holder.icon.setImageResource(R.drawable.feedback_push_read_icon);
				break;
			case 3://交规
				holder.icon.setImageResource(R.drawable.traffic_push_read_icon);
				break;
			case 12://违章
				holder.icon.setImageResource(R.drawable.violation_push_read_icon);
				break;
			default:
				holder.icon.setImageResource(R.drawable.normal_push_read_icon);
				break;
			}
		}
	}

	private void bindReplyCount(VPushMsg msg, PushMsgViewHolder holder) {
		if (msg.msgType == 1) {
			// Feedback messages carry msgId offset by 10000: 10005 maps to feedback message 5,
			// while an id of 10000 or less, such as 42, is used as it is.
			long feedbackMsgId = msg.msgId > 10000 ? msg.msgId-10000 : msg.msgId;
			long themeId = SdkManager.getInstance().feedbackMgr.getFeedbackThemeId(feedbackMsgId);
			long newReplyCount = SdkManager.getInstance().feedbackMgr.getNewReplyCount(themeId);
			Logger.i(PushMsgShowActivity.TAG, "tempId = "+feedbackMsgId+", feedbackThemeid = "+themeId+", newReplyCount = "+newReplyCount);
			// The badge appears only for an unread message with new replies; counts above 99
			// collapse to "N", so 7 shows "7" and 150 shows "N".
			if (msg.msgIsNew && newReplyCount > 0) {
				holder.badge.setVisibility(View.VISIBLE);
				holder.badge.setText(newReplyCount > 99 ? "N" : newReplyCount+"");
			} else {
				holder.badge.setVisibility(View.GONE);
			}
		} else {
			holder.badge.setVisibility(View.GONE);
		}
	}

	private void bindDetail(VPushMsg msg, PushMsgViewHolder holder) {
		switch (msg.msgType) {
		case 3://交规
			// msgTheme stays the title when the extra is missing or does not parse.
			holder.title.setString(msg.msgTheme);
			// The raw extra is parsed into a JSONObject only once; a parse failure is logged and
			// leaves extentObj null, so the parse is tried again on the next bind.
			if (msg.extentObj == null && msg.extend != null) {
				Logger.i(PushMsgShowActivity.TAG, "msg.extend="+msg.extend);
				try {
					msg.extentObj = new JSONObject(msg.extend);
				} catch (Exception e) {
					Logger.e(PushMsgShowActivity.TAG, e);
				}
			}
			if (msg.extentObj != null) {
				// A TrafficEvent in extentObj is read through its typed fields, and this branch
				// always hides the extra message line.
				if (msg.extentObj instanceof TrafficEvent) {
					TrafficEvent te = (TrafficEvent)msg.extentObj;
					holder.title.setString(String.format(activity.getString(R.string.app_traffic_title), te.serialNum));
					holder.plate.setText(activity.getString(R.string.app_plate) + te.carInfo.plate);
					holder.area.setText(activity.getString(R.string.app_city)+TrafficUtils.getCityName(TrafficUtils.getCity(te.areaCode, true, ReportTypeCode.getKeyByTypeCode(te.type)), ReportTypeCode.getKeyByTypeCode(te.type)));
					holder.address.setText(activity.getString(R.string.app_adress) + ": " + te.getShowAdress());
					int statusBackground = activity.getStatusBackground(te.status);
					holder.statusBackground.setBackgroundResource(statusBackground);
					holder.commitTime.setText(activity.getString(R.string.app_submiting_time) + ": " + TimeFormatUtil.formatDate(te.commitDate, true));
					if (te.isHandleStatus()) {
						holder.handledIcon.setVisibility(View.VISIBLE);
					} else {
						holder.handledIcon.setVisibility(View.GONE);
					}
					holder.extraMsg.setVisibility(View.GONE);
				} else if (msg.extentObj instanceof JSONObject) {
					JSONObject jo = (JSONObject)msg.extentObj;
					holder.title.setString(String.format(activity.getString(R.string.app_traffic_title), jo.optString("serialNum")));
					holder.plate.setText(activity.getString(R.string.app_plate) + jo.optString("plate"));
					holder.area.setText(activity.getString(R.string.app_city)+TrafficUtils.getCityName(TrafficUtils.getCity(jo.optInt("areaCode"), true, ReportTypeCode.getKeyByTypeCode(jo.optInt("type"))), ReportTypeCode.getKeyByTypeCode(jo.optInt("type"))));
					holder.address.setText(activity.getString(R.string.app_adress) + ": " + TrafficEvent.getShowAdress(jo.optString("location")));
					int status = jo.optInt("status");
					int statusBackground = activity.getStatusBackground(status);
					holder.statusBackground.setBackgroundResource(statusBackground);
					holder.commitTime.setText(activity.getString(R.string.app_submiting_time) + ": " + TimeFormatUtil.formatDate(jo.optLong("commitDate"), true));
					if (TrafficEvent.isHandleStatus(status)) {
						holder.handledIcon.setVisibility(View.VISIBLE);
					} else {
						holder.handledIcon.setVisibility(View.GONE);
					}
					// Only a rejected report shows the "msg" text from the extra; every other
					// status hides the line, so a recycled row does not keep an earlier reason.
					if (status == TrafficEvent.TRAFFIC_EVT_REJECTED) {
						holder.extraMsg.setVisibility(View.VISIBLE);
						holder.extraMsg.setText(jo.optString("msg"));
					} else {
						holder.extraMsg.setVisibility(View.GONE);
					}
				}
			}
			break;
		case 12: //违章
			holder.title.setString(msg.msgTheme);
			// Violation titles need a non-empty extra; without one, or if it does not parse into
			// ViolationInfo, the title stays msgTheme.
			if (!StringUtils.isEmpty(msg.extend)) {
				Logger.i(PushMsgShowActivity.TAG, "msg.extend="+msg.extend);
				if (msg.extentObj == null) {
					try {
						// This parse and the one in bindViolation share the cached extentObj, so
						// whichever runs first does the object mapper read and the other reuses
						// it; a failure is logged and retried on later binds.
						msg.extentObj = activity.objectMapper.readValue(msg.extend, ViolationInfo.class);
					} catch (Exception e) {
						Logger.e(PushMsgShowActivity.TAG, e);
					}
				}
				if (msg.extentObj != null && msg.extentObj instanceof ViolationInfo) {
					ViolationInfo vi = (ViolationInfo)msg.extentObj;
					String title = msg.msgTheme;
					
					// The violation's own msgType chooses the title template and decisionNumber
					// fills its first placeholder; values 0 to 3 have their own templates and any
					// other value, such as 7, falls back to business_violation_push.
					switch (vi.msgType) {
					case 0:
						title = MessageFormat.format(activity.getString(2131166603), vi.decisionNumber);
						break;
					case 1:
						title = MessageFormat.format(activity.getString(R.string.business_violation_same_day_push), vi.decisionNumber);
						break;
					case 2:
						title = MessageFormat.format(activity.getString(R.string.business_score_same_day_push), vi.decisionNumber);
						break;
					case 3:
						title = MessageFormat.format(activity.getString(R.string.business_car_status_push), vi.decisionNumber);
						break;
					default:
						title = MessageFormat.format(activity.getString(R.string.business_violation_push), vi.decisionNumber);
						break;
					}
					holder.title.setString(title);
				}
			}
			break;
		default:
			holder.title.setString(msg.msgTheme);
			break;
		}
	}

	private void bindTime(VPushMsg msg, PushMsgViewHolder holder) {
		holder.time.setText(TimeFormatUtil.formatShowTime(activity, msg.msgCreatTime));
	}

	private void bindFeedbackCount(VPushMsg msg, PushMsgViewHolder holder, Feedback partFb) {
		// Only feedback messages show a count; it is the msgCount of the feedback found through
		// the theme id, using the same 10000 offset as bindReplyCount.
		if (msg.msgType == 1) {
			holder.feedbackCount.setVisibility(View.VISIBLE);
			long feedbackMsgId = msg.msgId > 10000 ? msg.msgId-10000 : msg.msgId;
			long themeId = SdkManager.getInstance().feedbackMgr.getFeedbackThemeId(feedbackMsgId);
			Feedback fb = SdkManager.getInstance().feedbackMgr.feedbackDao.queryByThemeId(themeId);
			Logger.i(PushMsgShowActivity.TAG, "tempId = " + feedbackMsgId + ", feedbackThemeid = " + themeId + ", fb = " + fb);
			// When no feedback exists for the theme the count stays 0 and is still displayed,
			// after an error log.
			long feedbackCount = 0;
			if (fb != null) {
				feedbackCount = fb.msgCount;
			} else {
				Logger.e(PushMsgShowActivity.TAG, "fb == null, count = "+feedbackCount);
			}
			holder.feedbackCount.setText(String.format(activity.getResources().getString(R.string.app_fb_count), feedbackCount));
		} else {
			holder.feedbackCount.setVisibility(View.GONE);
		}
	}

	private void bindNewMarker(VPushMsg msg, PushMsgViewHolder holder) {
		// A message counts as seen the first time it is bound to a row: the marker shows once,
		// msgIsNew is cleared right away so rebinds draw it as read, and MarkReadTask writes the
		// change and sets the flag back if the store update fails.
		if (msg.msgIsNew && !holder.readMarked) {
			holder.newMarker.setVisibility(View.VISIBLE);
			msg.msgIsNew = false;
			TaskRunner.execute(new MarkReadTask(this, msg));
			holder.readMarked = true;
		} else {
			holder.newMarker.setVisibility(View.GONE);
		}
	}

	private void bindContent(VPushMsg msg, PushMsgViewHolder holder) {
		holder.content.setString(msg.msgContent);
	}

	private void bindContentVisibility(VPushMsg msg, PushMsgViewHolder holder) {
		// The sub-content line is shown only for feedback messages with non-empty content; its
		// text is not set here.
		if (msg.msgType == 1) {
			if (msg.msgContent != null && msg.msgContent.length() > 0) {
				holder.contentSub.setVisibility(View.VISIBLE);
			} else {
				holder.contentSub.setVisibility(View.GONE);
			}
		} else {
			holder.contentSub.setVisibility(View.GONE);
		}
	}

	private void bindViolation(VPushMsg msg, PushMsgViewHolder holder) {
		// Violation details are filled only for type 12 with an extra; for other types the
		// violation layout is already hidden by bindTypeLayout, so its fields are left as they
		// are.
		if (msg.msgType == 12 && !StringUtils.isEmpty(msg.extend)) {
			Logger.i(PushMsgShowActivity.TAG, "msg.extend=" + msg.extend);
			if (msg.extentObj == null) {
				try {
					msg.extentObj = activity.objectMapper.readValue(msg.extend, ViolationInfo.class);
				} catch (Exception e) {
					Logger.e(PushMsgShowActivity.TAG, e);
				}
			}
			if (msg.extentObj != null && msg.extentObj instanceof ViolationInfo) {
				ViolationInfo vi = (ViolationInfo)msg.extentObj;
				holder.fine.setText(MessageFormat.format(activity.getString(R.string.app_fine_value), vi.jkze));
				holder.points.setText(MessageFormat.format(activity.getString(R.string.app_points_value), vi.violationPoints));
				holder.location.setText(vi.violationLocation);
				holder.behavior.setString(vi.violationBehavior);
			}
		}
	}
}
