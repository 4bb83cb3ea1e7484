package com.bririrex.app.ui.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.paiyouq.model.ResfragMsg;
import com.bririrex.app.sdk.utils.TaskRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The new messages about the user's stories (extra extra_msg_list): who wrote what. Shown, they
 * are read; the screen returns RESULT_OK once the server has them read.
 */
public class MsgListActivity extends AbsActionbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        setTitle(R.string.msg_list_title);
        setHomeEnabled(true);
        List<String> lines = new ArrayList<String>();
        Parcelable[] msgs = getIntent().getParcelableArrayExtra("extra_msg_list");
        if (msgs != null) {
            for (Parcelable p : msgs) {
                ResfragMsg msg = (ResfragMsg) p;
                lines.add(msg.fromName + ": " + msg.content);
            }
        }
        ListView list = (ListView) findViewById(R.id.simple_list);
        list.setEmptyView(findViewById(R.id.simple_empty));
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines));
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                if (sdk.resfragService.storyManager.markMsgsRead()) {
                    setResult(RESULT_OK);
                }
            }
        });
    }
}
