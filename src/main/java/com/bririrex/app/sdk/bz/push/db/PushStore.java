/*
 * Maps VPushMsg objects to rows of the push table through the content resolver at CONTENT_URI.
 * toValues builds the shared column values and insert adds the owner column. update and delete
 * match rows by KEY_WHERE, filled with key's id and type strings. Both query methods go through
 * query, which rebuilds each row as a new VPushMsg. The owner column is written only on insert and
 * is never read back.
 */
package com.bririrex.app.sdk.bz.push.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.bririrex.app.sdk.bz.push.model.VPushMsg;
import com.bririrex.app.sdk.provider.DeviceUris;

import java.util.ArrayList;
import java.util.List;

/**
 * Push messages. A message with a target user is kept under that user's login name; one without
 * is common to all. A message is known by its id and type.
 */
public class PushStore {

    public static final Uri CONTENT_URI = DeviceUris.BASE_URI.buildUpon()
            .appendPath("push").build();

    public static final String MSG_ID = "msg_id";
    public static final String MSG_PUSH_ID = "msg_push_id";
    public static final String MSG_THEME = "msg_theme";
    public static final String MSG_CREAT_TIME = "msg_creat_time";
    public static final String MSG_CONTENT = "msg_content";
    public static final String MSG_IS_NEW = "msg_is_new";
    public static final String MSG_TYPE = "msg_type";
    public static final String MSG_IS_PRIVATE = "msg_is_private";
    public static final String MSG_IS_VIEWED = "msg_is_viewed";
    public static final String MSG_LINK = "msg_link";
    public static final String MSG_EXTEND = "msg_extend";
    public static final String MSG_TARGET_USER = "msg_target_user";

    /**
     * The schema for the table behind CONTENT_URI; its column names must match the constants that
     * toValues and query use.
     */
    public static final String CREATE_SQL = "CREATE TABLE push ("
            + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + MSG_ID + " BIGINT," + MSG_PUSH_ID + " VARCHAR," + MSG_THEME + " VARCHAR,"
            + MSG_CREAT_TIME + " BIGINT," + MSG_CONTENT + " VARCHAR," + MSG_IS_NEW + " TINYINT,"
            + MSG_TYPE + " INTEGER," + MSG_IS_PRIVATE + " TINYINT," + MSG_IS_VIEWED + " TINYINT,"
            + MSG_LINK + " VARCHAR," + MSG_EXTEND + " VARCHAR," + MSG_TARGET_USER + " VARCHAR)";

    /**
     * Two placeholders, filled in order by key: the id, then the type.
     */
    private static final String KEY_WHERE = MSG_ID + "=? AND " + MSG_TYPE + "=?";

    private Context mContext;

    public PushStore(Context context) {
        mContext = context;
    }

    public void insert(VPushMsg msg) {
        ContentValues values = toValues(msg);
        // A message without targetUser stores SQL NULL here, which queryCommonMsgs selects. A
        // message with one stores the login name that queryUserMsgs matches.
        values.put(MSG_TARGET_USER, msg.targetUser == null ? null : msg.targetUser.loginName);
        mContext.getContentResolver().insert(CONTENT_URI, values);
    }

    /**
     * Rewrites the stored message with the same id and type; returns the rows changed.
     */
    public int update(VPushMsg msg) {
        // toValues leaves out MSG_TARGET_USER, so an update keeps the row's owner. Every row with
        // the same id and type is rewritten, whichever user owns it.
        return mContext.getContentResolver().update(CONTENT_URI, toValues(msg), KEY_WHERE, key(msg));
    }

    /**
     * Returns the rows deleted.
     */
    public int delete(VPushMsg msg) {
        // Matches by id and type only, so rows under different owners are all deleted.
        return mContext.getContentResolver().delete(CONTENT_URI, KEY_WHERE, key(msg));
    }

    public List<VPushMsg> queryCommonMsgs() {
        // IS NULL is required here, because an equality test against a null argument matches no
        // row in SQL.
        return query(MSG_TARGET_USER + " IS NULL", null);
    }

    public List<VPushMsg> queryUserMsgs(String loginName) {
        return query(MSG_TARGET_USER + "=?", new String[] { loginName });
    }

    private static String[] key(VPushMsg msg) {
        // Selection arguments are strings, so both values are converted; id 15 with type 2 gives
        // {"15", "2"}.
        return new String[] { String.valueOf(msg.msgId), String.valueOf(msg.msgType) };
    }

    private static ContentValues toValues(VPushMsg msg) {
        ContentValues values = new ContentValues();
        values.put(MSG_ID, msg.msgId);
        values.put(MSG_PUSH_ID, msg.pushId);
        values.put(MSG_THEME, msg.msgTheme);
        values.put(MSG_CREAT_TIME, msg.msgCreatTime);
        values.put(MSG_CONTENT, msg.msgContent);
        // Booleans are stored as 1 or 0, and query turns only 1 back into true.
        values.put(MSG_IS_NEW, msg.msgIsNew ? 1 : 0);
        values.put(MSG_TYPE, msg.msgType);
        values.put(MSG_IS_PRIVATE, msg.isPrivate ? 1 : 0);
        values.put(MSG_IS_VIEWED, msg.isViewed ? 1 : 0);
        values.put(MSG_LINK, msg.msgLink);
        values.put(MSG_EXTEND, msg.extend);
        return values;
    }

    private List<VPushMsg> query(String selection, String[] args) {
        List<VPushMsg> msgs = new ArrayList<VPushMsg>();
        // With no projection every column is returned; with no sort order the rows come in the
        // provider's order.
        Cursor c = mContext.getContentResolver().query(CONTENT_URI, null, selection, args, null);
        // A null cursor gives an empty list instead of an exception.
        if (c != null) {
            while (c.moveToNext()) {
                VPushMsg msg = new VPushMsg();
                // getColumnIndexOrThrow fails when the provider lacks a column, so a wrong index
                // is never read.
                msg.msgId = c.getLong(c.getColumnIndexOrThrow(MSG_ID));
                msg.pushId = c.getString(c.getColumnIndexOrThrow(MSG_PUSH_ID));
                msg.msgTheme = c.getString(c.getColumnIndexOrThrow(MSG_THEME));
                msg.msgCreatTime = c.getLong(c.getColumnIndexOrThrow(MSG_CREAT_TIME));
                msg.msgContent = c.getString(c.getColumnIndexOrThrow(MSG_CONTENT));
                msg.msgIsNew = c.getInt(c.getColumnIndexOrThrow(MSG_IS_NEW)) == 1;
                msg.msgType = c.getInt(c.getColumnIndexOrThrow(MSG_TYPE));
                msg.isPrivate = c.getInt(c.getColumnIndexOrThrow(MSG_IS_PRIVATE)) == 1;
                msg.isViewed = c.getInt(c.getColumnIndexOrThrow(MSG_IS_VIEWED)) == 1;
                msg.msgLink = c.getString(c.getColumnIndexOrThrow(MSG_LINK));
                msg.extend = c.getString(c.getColumnIndexOrThrow(MSG_EXTEND));
                msgs.add(msg);
            }
            // Closed after all rows are copied, because the messages keep no reference to the
            // cursor.
            c.close();
        }
        return msgs;
    }
}
