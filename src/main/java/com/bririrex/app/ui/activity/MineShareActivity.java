/*
 * Activity that loads the current user's shares on a background task and lists their titles, with
 * an empty view when there are none.
 */
package com.bririrex.app.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.utils.TaskRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The account's shares, newest first, by title.
 */
public class MineShareActivity extends AbsActionbarActivity {

    /** How many are listed. */
    static final int MAX = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        setTitle(R.string.mine_share_title);
        setHomeEnabled(true);
        final ListView list = (ListView) findViewById(R.id.simple_list);
        // The empty view shows while the list has no rows: before loading ends and when no shares
        // come back.
        list.setEmptyView(findViewById(R.id.simple_empty));
        TaskRunner.execute(new AsyncTask<Object, Object, List<Resfrag>>() {
            @Override
            protected List<Resfrag> doInBackground(Object... params) {
                // This call runs on a worker thread; the adapter is built in onPostExecute, on the
                // UI thread.
                return sdk.resfragService.getUserShares(sdk.accountService.getCurrentUser(), 0, MAX);
            }

            @Override
            protected void onPostExecute(List<Resfrag> shares) {
                // Titles keep the order in which the service returns the shares.
                List<String> titles = new ArrayList<String>();
                for (Resfrag share : shares) {
                    titles.add(share.title);
                }
                list.setAdapter(new ArrayAdapter<String>(MineShareActivity.this,
                        android.R.layout.simple_list_item_1, titles));
            }
        });
    }
}
