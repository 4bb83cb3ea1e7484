/*
 * On every change notification, queries the SMS inbox newest first and reads only the first
 * message's body. It copies the first standalone four-digit number in that body into codeEdit.
 * Callbacks arrive on the Handler given to the constructor, and codeEdit is written there.
 */
package com.bririrex.app.ui.activity;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import com.bririrex.app.sdk.utils.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * When a text message arrives, puts the 4-digit code of the newest one into the code field.
 */
class SmsContentObserver extends ContentObserver {

    /**
     * Exactly four digits with no digit on either side: "code 1234." gives 1234, but "123456"
     * gives no match.
     */
    static final Pattern CODE = Pattern.compile("(?<!\\d)(\\d{4})(?!\\d)");

    final Context context;
    final VerfyPhoneActivity activity;
    final EditText codeEdit;

    SmsContentObserver(Context context, Handler handler, VerfyPhoneActivity activity, EditText codeEdit) {
        super(handler);
        this.context = context;
        this.activity = activity;
        this.codeEdit = codeEdit;
    }

    @Override
    public void onChange(boolean selfChange) {
        Cursor cursor = null;
        try {
            // Needs permission to read messages; a refused query throws, and the catch below logs
            // the error instead of crashing.
            cursor = context.getContentResolver().query(Uri.parse("content://sms/inbox"),
                    new String[] {"body"}, null, null, "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                Matcher m = CODE.matcher(cursor.getString(0));
                if (m.find()) {
                    codeEdit.setText(m.group(1));
                }
            }
        } catch (RuntimeException e) {
            Logger.warn("SmsContentObserver", "cannot read messages: " + e);
        } finally {
            // Closed on every path, including after a caught exception.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
