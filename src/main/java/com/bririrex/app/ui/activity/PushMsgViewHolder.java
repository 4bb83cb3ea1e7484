package com.bririrex.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;

class PushMsgViewHolder {
    final PushMsgAdapter adapter;

    ImageView icon;
    TextView badge;
    EmojiconTextView title;
	TextView time;
	TextView feedbackCount;
	ImageView newMarker;
	ImageView secondIcon;
	EmojiconTextView content;
	EmojiconTextView contentSub;
    View normalLayout;
    View trafficLayout;
    View violationLayout;
	TextView plate;
	TextView area;
	TextView statusBackground;
	TextView address;
	ImageView handledIcon;
	TextView commitTime;
	TextView extraMsg;
	TextView fine;
	TextView points;
	TextView location;
	EmojiconTextView behavior;
	/**
	 * Set once this row view has queued a mark-read task; while it is true, bindNewMarker keeps
	 * the marker hidden. A recycled row starts with it cleared.
	 */
	boolean readMarked;

	PushMsgViewHolder(PushMsgAdapter adapter) {
		this.adapter = adapter;
	}
}
