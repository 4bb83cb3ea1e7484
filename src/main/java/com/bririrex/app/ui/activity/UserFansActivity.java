/*
 * Loads up to MAX users on a worker thread through the overridable load hook, then lists their
 * names in a plain list on the UI thread. Subclasses change only the title and the hook.
 */
package com.bririrex.app.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.usermgr.model.account.Attention;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.utils.TaskRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The fans of a user (extra extra_user), by name.
 */
public class UserFansActivity extends AbsActionbarActivity {

    /** How many are listed. */
    static final int MAX = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        setTitle(R.string.fans_title);
        setHomeEnabled(true);
        final User user = getIntent().getParcelableExtra("extra_user");
        final ListView list = (ListView) findViewById(R.id.simple_list);
        // The empty view also shows when the load fails, because the adapter is then empty.
        list.setEmptyView(findViewById(R.id.simple_empty));
        TaskRunner.execute(new AsyncTask<Object, Object, List<Attention>>() {
            @Override
            protected List<Attention> doInBackground(Object... params) {
                // The worker thread calls the hook, so an override such as UserFollowActivity's
                // swaps which list is fetched.
                return load(user);
            }

            @Override
            protected void onPostExecute(List<Attention> users) {
                List<String> names = new ArrayList<String>();
                // A null result leaves the list empty rather than failing.
                if (users != null) {
                    for (Attention a : users) {
                        // Falls back to the login name when the nickname is null or empty.
                        names.add(a.nickName != null && !a.nickName.isEmpty() ? a.nickName : a.loginName);
                    }
                }
                list.setAdapter(new ArrayAdapter<String>(UserFansActivity.this,
                        android.R.layout.simple_list_item_1, names));
            }
        });
    }

    List<Attention> load(User user) {
        return sdk.accountService.getFanList(user, 0, MAX);
    }
}
