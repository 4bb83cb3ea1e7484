/*
 * Reads feedback-theme rows through the app's content resolver. The query builds a selection on
 * theme_id, reads only the first matching row and closes the cursor before returning.
 */
package com.bririrex.app.sdk.bz.feedback.db;

import android.database.Cursor;
import android.net.Uri;

import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.feedback.model.Feedback;
import com.bririrex.app.sdk.provider.DeviceUris;
import com.bririrex.app.sdk.provider.schema.ColumnInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The "feedback" table of VYProvider, at path "feedback": one row a feedback theme.
 */
public class FeedbackDao {

    public static final Uri CONTENT_URI = DeviceUris.BASE_URI.buildUpon()
            .appendPath("feedback").build();

    public static final String THEME_ID = "theme_id";
    public static final String MSG_COUNT = "msg_count";

    /**
     * The columns this table adds, by name and SQL type.
     */
    public static List<ColumnInfo> getNewAddColumns() {
        List<ColumnInfo> columns = new ArrayList<ColumnInfo>();
        columns.add(new ColumnInfo(THEME_ID, "BIGINT", 0));
        columns.add(new ColumnInfo(MSG_COUNT, "INTEGER", 0));
        return columns;
    }

    /** The theme's row, or null. */
    public Feedback queryByThemeId(long themeId) {
        // themeId is bound as text through the "?" placeholder rather than pasted into the
        // selection.
        Cursor cursor = SdkManager.getInstance().context.getContentResolver().query(CONTENT_URI, null,
                THEME_ID + "=?", new String[] {String.valueOf(themeId)}, null);
        if (cursor == null) {
            return null;
        }
        Feedback feedback = null;
        // An empty result leaves feedback null; further rows for the same theme are ignored.
        if (cursor.moveToFirst()) {
            feedback = new Feedback();
            feedback.themeId = themeId;
            // getColumnIndexOrThrow throws IllegalArgumentException when the provider returns no
            // msg_count column.
            feedback.msgCount = cursor.getLong(cursor.getColumnIndexOrThrow(MSG_COUNT));
        }
        cursor.close();
        return feedback;
    }
}
