/*
 * Posts the number and code to the SMS verify endpoint on a worker thread with the session cookie,
 * then on the UI thread either returns the number or re-enables the buttons. Success also stores
 * the number as the signed-in user's contact.
 */
package com.bririrex.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.bririrex.app.R;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.usermgr.UserUrls;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.bz.usermgr.service.AccountService;
import com.bririrex.app.sdk.framework.http.request.HttpRequest;
import com.bririrex.app.ui.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the texted code with its number (calling code first). Right: the number becomes the
 * account's contact and the screen returns it. Wrong: a toast, and the buttons work again.
 */
class VerifyCodeTask extends AsyncTask<Object, Object, Boolean> {

    final VerfyPhoneActivity activity;
    final String phone;
    final String code;

    VerifyCodeTask(VerfyPhoneActivity activity, String phone, String code) {
        this.activity = activity;
        this.phone = phone;
        this.code = code;
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        AccountService account = SdkManager.getInstance().accountService;
        HttpRequest request = HttpRequest.post(UserUrls.BASE_URL + "/api/sms/verify");
        request.setContentType("application/json");
        // Sends the account's session cookie with the request.
        request.setHeader("Cookie", account.cookie);
        try {
            // The body is a JSON object with phoneNo set to the full number and vcode set to the
            // typed code.
            request.sendBody(new JSONObject().put("phoneNo", phone).put("vcode", code).toString());
        } catch (JSONException e) {
            // A failure to build the body counts as a wrong code.
            return false;
        }
        User user = account.getCurrentUser();
        // Any status other than 200, or no signed-in user, fails without touching the stored
        // account.
        if (request.getCode() != 200 || user == null) {
            return false;
        }
        // Saved through the DAO, so the contact outlives this screen.
        user.temporaryContact = phone;
        account.userDao.update(user);
        return true;
    }

    @Override
    protected void onPostExecute(Boolean verified) {
        if (verified) {
            Intent result = new Intent();
            result.putExtra("extra_number", activity.phoneNumber);
            // The area code is whatever comes before the bare number: phone "8612345" with
            // phoneNumber "12345" gives "86".
            result.putExtra("extra_area_code", phone.substring(0, phone.length() - activity.phoneNumber.length()));
            activity.setResult(Activity.RESULT_OK, result);
            activity.finish();
        } else {
            ToastUtils.show(R.string.verify_code_wrong);
            // Both buttons come back so the user can ask for a new code or try again.
            activity.sendCodeButton.setEnabled(true);
            activity.verifyButton.setClickable(true);
        }
    }
}
