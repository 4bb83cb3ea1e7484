package com.bririrex.app.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.device.model.CameraDevice;
import com.bririrex.app.sdk.bz.device.service.DeviceManager;
import com.bririrex.app.sdk.utils.TaskRunner;
import com.bririrex.app.ui.widget.dialog.WaitingDialog;

/**
 * The password gate of a device (extras extra_uuid, extra_bssid): the password typed is checked
 * with the device, then the screen named by extra_input_type opens (1 live view, 3 settings).
 */
public class PwdInputActivity extends AbsActionbarActivity {

    EditText pwdEdit;

    CameraDevice device;

    String oldPassword;

    DeviceManager devMgr;

    int inputType;

    Context context;

    private WaitingDialog waitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_input);
        setTitle(R.string.app_pwd_title);
        context = this;
        devMgr = sdk.deviceManager;
        device = devMgr.findDevice(getIntent().getStringExtra("extra_uuid"),
                getIntent().getStringExtra("extra_bssid"));
        if (device == null) {
            finish();
            return;
        }
        inputType = getIntent().getIntExtra("extra_input_type", 3);
        oldPassword = device.password;
        pwdEdit = (EditText) findViewById(R.id.pwd_edit);
        findViewById(R.id.pwd_ok).setOnClickListener(new PwdInputClickListener(this));
    }

    void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    void showWaitDialog() {
        waitDialog = new WaitingDialog(this);
        waitDialog.show();
    }

    /** Checks pwd with the device off the UI thread; the result code goes to the callback. */
    void checkPassword(String pwd) {
        device.password = pwd;
        final PwdInputResultCallback callback = new PwdInputResultCallback(this);
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                final int code = devMgr.login(device);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        waitDialog.close();
                        callback.onConfirm(code, true);
                    }
                });
            }
        });
    }
}
