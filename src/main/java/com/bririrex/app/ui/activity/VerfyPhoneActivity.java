/*
 * Collects an area code and phone number, requests an SMS code with SendPhoneCodeTask, and submits
 * a four-character code with VerifyCodeTask; both tasks run through TaskRunner. Inside onCreate,
 * bindViews has to run before readIntentExtras and restoreInputs, because the intent extras are
 * copied into the views it binds. An SmsContentObserver on the SMS provider is given the code
 * field, and onDestroy unregisters it. When bindPhoneType is 2, the up and back keys log the
 * current user out and return to MainActivity. Otherwise the up button closes the screen and hands
 * back the number and area code.
 */
package com.bririrex.app.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ddpai.common.util.PhoneUtils;
import com.bririrex.app.R;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.TaskRunner;
import com.bririrex.app.ui.util.ToastUtils;
import com.bririrex.app.ui.widget.PhoneCodeEditText;

/**
 * 验证手机号码界面，输入号码获取验证码，然后发送验证码验证手机
 */
public class VerfyPhoneActivity extends AbsActionbarActivity {
    private EditText phoneEdit;
    TextView verifyButton;
    LinearLayout hiddenLayout;
    private EditText codeEdit;
    private PhoneCodeEditText areaCodeEdit;
    private String areaCode;
    String phoneNumber;
    private String verifyCode;
    int countdown;
    Handler handler = new Handler();
    private Runnable countdownRunnable = new CountdownRunnable(this);
    TextView sendCodeButton;
    private int startFlag =0;
    private SmsContentObserver smsObserver;
    /**
     * Static, so other classes can read it without an instance: true from onCreate or onResume
     * until onStop.
     */
    public static boolean isForeground;
    /**
     * Taken from the "extra_bind_phone_type" extra, 0 when absent; only the value 2 changes
     * behaviour, by switching the up and back keys to logoutAndReturn.
     */
    private int bindPhoneType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isForeground = true;
        super.onCreate(savedInstanceState);
        setContentView(2130903072);
        getSupportActionBar().setTitle(2131166557);
        bindViews();
        readIntentExtras();
        restoreInputs();
        setListeners();
        // The observer receives codeEdit directly, plus its own Handler for callbacks.
        smsObserver = new SmsContentObserver(VerfyPhoneActivity.this, new Handler(),this, codeEdit);
        // Passing true also reports changes under any child URI of the SMS provider; onDestroy
        // removes the registration.
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
    }

    private void restoreInputs() {
        if (!StringUtils.isEmpty(areaCode))
            areaCodeEdit.setText(areaCode);
        if (!StringUtils.isEmpty(phoneNumber)) {
            phoneEdit.setText(phoneNumber);
            // Puts the cursor after the last prefilled digit.
            phoneEdit.setSelection(phoneNumber.length());
        }
    }

    private void readIntentExtras() {
        phoneNumber = getIntent().getStringExtra("extra_number");
        areaCode = getIntent().getStringExtra("extra_area_code");
        startFlag=getIntent().getIntExtra("extra_start_flag", 0);
        bindPhoneType=getIntent().getIntExtra("extra_bind_phone_type", 0);
        // A missing extra and the literal text "null" both become "", so restoreInputs leaves the
        // area code field alone in either case.
        if (StringUtils.isEmpty(areaCode) || "null".equals(areaCode))
            areaCode = "";
    }

    private void setListeners() {
        verifyButton.setOnClickListener(new VerifyClickListener(this));
        sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
    }

    final void submitCode() {
        verifyCode = codeEdit.getText().toString();
        // Only the length is checked: "123" or "12345" marks the field with an error and returns
        // with the buttons untouched, while "1234" goes on.
        if (verifyCode.length() != 4) {
            codeEdit.requestFocus();
            codeEdit.setError(getString(2131165292));
            return;
        }
        disableInput(phoneNumber, verifyCode);
    }

    private void disableInput(String number, String code) {
        // Both controls are turned off before the empty check, so an empty number or code returns
        // with them still off.
        sendCodeButton.setEnabled(false);
        verifyButton.setClickable(false);
        if (StringUtils.isEmpty(number) || StringUtils.isEmpty(code))
            return;
        // The full number is the area code from getAreaCode(false) followed by phoneNumber, which
        // holds either the intent extra or the value stored by sendPhoneCode.
        TaskRunner.execute(new VerifyCodeTask(this, areaCodeEdit.getAreaCode(false) + number, code));
    }

    final void sendPhoneCode() {
        if (!validateInput()) {
            return;
        }
        verifyButton.setClickable(false);
        // Stored only after validation, and trimmed; submitCode later sends this value.
        phoneNumber = phoneEdit.getText().toString().trim();
        // The task gets the activity and the area code; phoneNumber is already stored on the
        // activity before the task is queued.
        TaskRunner.execute(new SendPhoneCodeTask(this, areaCodeEdit.getAreaCode(false)));
    }

    private void bindViews() {
        phoneEdit = (EditText) findViewById(R.id.phone);
        hiddenLayout = (LinearLayout) findViewById(R.id.phone_verity_hiddenTip_layout);
        hiddenLayout.setVisibility(View.GONE);
        codeEdit = (EditText) findViewById(R.id.code);
        verifyButton = (TextView) findViewById(R.id.verify_doit);
        areaCodeEdit = (PhoneCodeEditText) findViewById(R.id.register_code);
        sendCodeButton = (TextView) findViewById(R.id.send_code_button);
        phoneEdit.requestFocus();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            if(bindPhoneType == 2){
                logoutAndReturn();
            }else{
                Intent intent = new Intent();
                intent.putExtra("extra_number", phoneNumber);
                // The returned area code uses getAreaCode(true), while verification uses
                // getAreaCode(false).
                intent.putExtra("extra_area_code", areaCodeEdit.getAreaCode(true));
                // The number and area code are returned even with RESULT_CANCELED.
                setResult(RESULT_CANCELED, intent);
                finish();
            }
            break;
        default:
            break;
        }
        // Returns true for every item, including unhandled ones, so no menu item reaches the
        // superclass.
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only type 2 consumes the back key; any other type falls through to the default
                // branch and the superclass.
                if(bindPhoneType == 2){
                    logoutAndReturn();
                    return true;
                }
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    protected boolean isDeviceModeActive() {
        return false;
    }

    private boolean validateInput() {
        // The area code is checked first; an invalid one only moves focus and shows no toast.
        if (!areaCodeEdit.isAreaCodeValid()) {
            areaCodeEdit.requestFocus();
            return false;
        }
        String phone = phoneEdit.getText().toString();
        // Checks the untrimmed text, while sendPhoneCode stores the trimmed text.
        if (!PhoneUtils.isValidNumber((phone))) {
            ToastUtils.show(getString(2131165281));
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(smsObserver != null)
            getContentResolver().unregisterContentObserver(smsObserver);
    }

    private void logoutAndReturn() {

        // With no current user, the flags and the event are skipped, but LogoutTask still runs and
        // receives null.
        User user = SdkManager.getInstance().accountService.getCurrentUser();
        if (user != null) {
            user.isLogon = false;
            user.isManualLogout = true;
            SdkManager.getInstance().accountService.notifyEvent(655362, null);
        }
        TaskRunner.execute(new LogoutTask(this, user));

        Intent intent = new Intent(this, MainActivity.class);
        // SINGLE_TOP reuses the MainActivity instance if it is already on top instead of creating
        // another.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);

        // The transition is set after startActivity and before finish so it applies to this
        // switch.
        overridePendingTransition(2130968585, 2130968587);
        finish();
    }
    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onStop() {
        isForeground = false;
        super.onStop();
    }
}
