/*
 * Screen whose button reads the two fields, checks that both are filled and runs the login through
 * the account service on a background task.
 */
package com.bririrex.app.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.TaskRunner;
import com.bririrex.app.ui.util.ToastUtils;

/**
 * Logs in with a login name and password; logged in, the screen closes.
 */
public class LogonActivity extends AbsActionbarActivity implements View.OnClickListener {

    EditText nameEdit;
    EditText passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logon);
        setTitle(R.string.logon_title);
        setHomeEnabled(true);
        nameEdit = (EditText) findViewById(R.id.logon_name);
        passwordEdit = (EditText) findViewById(R.id.logon_password);
        findViewById(R.id.logon_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final User user = new User();
        // The name is trimmed but the password is taken as typed, so spaces in a password count.
        user.loginName = nameEdit.getText().toString().trim();
        user.plainPassword = passwordEdit.getText().toString();
        // If either field is empty, a toast is shown and no request is sent.
        if (StringUtils.isEmpty(user.loginName) || StringUtils.isEmpty(user.plainPassword)) {
            ToastUtils.show(R.string.logon_empty);
            return;
        }
        // The button stays disabled until the result comes back, so a second tap cannot start
        // another login.
        v.setEnabled(false);
        final View button = v;
        TaskRunner.execute(new AsyncTask<Object, Object, Integer>() {
            @Override
            protected Integer doInBackground(Object... params) {
                return sdk.accountService.login(user);
            }

            @Override
            protected void onPostExecute(Integer code) {
                // The button is enabled again on both outcomes, so a failed login can be tried
                // again.
                button.setEnabled(true);
                // Code 0 is success; any other code shows the failure toast and keeps the screen
                // open.
                if (code == 0) {
                    finish();
                } else {
                    ToastUtils.show(R.string.logon_failed);
                }
            }
        });
    }
}
