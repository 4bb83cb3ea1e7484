/*
 * Reads and writes feedback message rows through the app's content resolver, keyed by
 * BaseColumns._ID. is_new is stored as 1 or 0: update writes it that way, queryById treats only 1
 * as true and countNew selects on "=1", so the three agree. Each query closes its cursor before
 * returning.
 */
package com.bririrex.app.sdk.bz.feedback.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.feedback.model.FeedbackMsg;
import com.bririrex.app.sdk.provider.DeviceUris;
import com.bririrex.app.sdk.provider.schema.ColumnInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The "feedbackmsg" table of VYProvider, at path "feedbackmsg": the messages of the feedback
 * themes, by message id.
 */
public class FeedbackMsgDao {

    public static final Uri CONTENT_URI = DeviceUris.BASE_URI.buildUpon()
            .appendPath("feedbackmsg").build();

    public static final String THEME_ID = "theme_id";
    public static final String IS_NEW = "is_new";

    /**
     * is_new is a TINYINT holding the 0/1 unread flag.
     */
    public static List<ColumnInfo> getNewAddColumns() {
        List<ColumnInfo> columns = new ArrayList<ColumnInfo>();
        columns.add(new ColumnInfo(THEME_ID, "BIGINT", 0));
        columns.add(new ColumnInfo(IS_NEW, "TINYINT", 0));
        return columns;
    }

    /** The message, or null. */
    public FeedbackMsg queryById(long id) {
        Cursor cursor = SdkManager.getInstance().context.getContentResolver().query(CONTENT_URI, null,
                BaseColumns._ID + "=?", new String[] {String.valueOf(id)}, null);
        if (cursor == null) {
            return null;
        }
        FeedbackMsg msg = null;
        if (cursor.moveToFirst()) {
            msg = new FeedbackMsg();
            msg.id = id;
            msg.themeId = cursor.getLong(cursor.getColumnIndexOrThrow(THEME_ID));
            // Any stored value other than 1 reads as already read.
            msg.isNew = cursor.getInt(cursor.getColumnIndexOrThrow(IS_NEW)) == 1;
        }
        cursor.close();
        return msg;
    }

    /** How many messages of the theme are unread. */
    public int countNew(long themeId) {
        // The count is every row of the theme flagged new, taken from the cursor's row count.
        Cursor cursor = SdkManager.getInstance().context.getContentResolver().query(CONTENT_URI, null,
                THEME_ID + "=? AND " + IS_NEW + "=1", new String[] {String.valueOf(themeId)}, null);
        if (cursor == null) {
            // A null cursor counts as no unread messages.
            return 0;
        }
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public int update(FeedbackMsg msg) {
        ContentValues values = new ContentValues();
        values.put(THEME_ID, msg.themeId);
        values.put(IS_NEW, msg.isNew ? 1 : 0);
        // Returns the number of rows changed, 0 when no row has msg.id; theme_id and is_new are
        // both rewritten.
        return SdkManager.getInstance().context.getContentResolver().update(CONTENT_URI, values,
                BaseColumns._ID + "=?", new String[] {String.valueOf(msg.id)});
    }
}
