package com.bririrex.app.sdk.bz.push.db;

import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

import com.bririrex.app.sdk.provider.DeviceUris;

/**
 * Push messages. A message with a target user is kept under that user's login name; one without
 * is common to all. A message is known by its id and type.
 * Its message methods are in PushStore.java.pending until VPushMsg compiles.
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

    public static final String CREATE_SQL = "CREATE TABLE push ("
            + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + MSG_ID + " BIGINT," + MSG_PUSH_ID + " VARCHAR," + MSG_THEME + " VARCHAR,"
            + MSG_CREAT_TIME + " BIGINT," + MSG_CONTENT + " VARCHAR," + MSG_IS_NEW + " TINYINT,"
            + MSG_TYPE + " INTEGER," + MSG_IS_PRIVATE + " TINYINT," + MSG_IS_VIEWED + " TINYINT,"
            + MSG_LINK + " VARCHAR," + MSG_EXTEND + " VARCHAR," + MSG_TARGET_USER + " VARCHAR)";

    private Context mContext;

    public PushStore(Context context) {
        mContext = context;
    }
}
