package com.bririrex.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.push.binding.PushService;
import com.bririrex.app.sdk.bz.push.model.VPushMsg;
import com.bririrex.app.sdk.bz.report.model.TrafficEvent;
import com.bririrex.app.sdk.utils.JsonUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

/**
 * The push messages, newest first, each as its type shows it (feedback, traffic report,
 * violation, other); a shown message is marked read. A message with a link opens it.
 */
public class PushMsgShowActivity extends AbsActionbarActivity {

    static final String TAG = "PushMsgShowActivity";

    final ObjectMapper objectMapper = JsonUtils.getMapper();

    PushService pushMsgMgr;

    List<VPushMsg> msgList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_msg);
        setTitle(R.string.push_msg_title);
        setHomeEnabled(true);
        pushMsgMgr = sdk.pushService;
        msgList = pushMsgMgr.getAllMsgs();
        ListView list = (ListView) findViewById(R.id.push_msg_list);
        list.setEmptyView(findViewById(R.id.push_msg_empty));
        list.setAdapter(new PushMsgAdapter(this));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VPushMsg msg = msgList.get(position);
                if (!StringUtils.isEmpty(msg.msgLink)) {
                    Intent intent = new Intent(PushMsgShowActivity.this, WebActivity.class);
                    intent.putExtra("web_url", msg.msgLink);
                    intent.putExtra("title", msg.msgTheme);
                    startActivity(intent);
                }
            }
        });
    }

    /** A message was put on screen: it counts as viewed. */
    void onMsgShown(VPushMsg msg) {
        msg.isViewed = true;
    }

    /** The label background of a traffic report's status. */
    int getStatusBackground(int status) {
        switch (status) {
            case TrafficEvent.TRAFFIC_EVT_ACCEPTED:
            case TrafficEvent.TRAFFIC_EVT_VIOLATION:
            case TrafficEvent.TRAFFIC_EVT_VIOLATION_HANDLE:
                return R.drawable.traffic_status_accepted;
            case TrafficEvent.TRAFFIC_EVT_REJECTED:
                return R.drawable.traffic_status_rejected;
            default:
                return R.drawable.traffic_status_submiited;
        }
    }
}
