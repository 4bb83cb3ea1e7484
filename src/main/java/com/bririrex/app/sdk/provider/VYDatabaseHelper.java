/*
 * Owns the SQLite file vy.db behind the provider. onCreate runs each Dao's CREATE statement, then
 * creates the key-only tables, then calls addNewColumns. onUpgrade only calls addNewColumns, so
 * tables are never dropped or recreated and columns are only ever added. The column step checks
 * what each table already has, so running it on a fresh or an old database ends with the same
 * columns.
 */
package com.bririrex.app.sdk.provider;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.bririrex.app.sdk.bz.albummgr.db.AlbumDao;
import com.bririrex.app.sdk.bz.albummgr.db.ImageDao;
import com.bririrex.app.sdk.bz.albummgr.db.VideoDao;
import com.bririrex.app.sdk.bz.configmgr.db.ConfigDao;
import com.bririrex.app.sdk.bz.devmgr.db.DeviceDao;
import com.bririrex.app.sdk.bz.paiyouq.db.MotionTrackDao;
import com.bririrex.app.sdk.bz.paiyouq.db.TrackPointDao;
import com.bririrex.app.sdk.bz.push.db.PushStore;
import com.bririrex.app.sdk.bz.feedback.db.FeedbackDao;
import com.bririrex.app.sdk.bz.feedback.db.FeedbackMsgDao;
import com.bririrex.app.sdk.bz.usermgr.model.db.UserDao;
import com.bririrex.app.sdk.provider.schema.ColumnInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Creates the tables VYProvider serves, then adds the columns each Dao lists as new.
 */
class VYDatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "vy.db";

    /**
     * onUpgrade runs only when this number rises above the stored one.
     */
    private static final int DB_VERSION = 1;

    /**
     * Tables created with only their key; the feedback tables get their columns as new ones.
     */
    private static final String[] KEY_ONLY_TABLES = {"uuid", "interact", "vupdate", "story",
            "feedback", "feedbackmsg"};

    VYDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(UserDao.CREATE_SQL);
        db.execSQL(MotionTrackDao.CREATE_SQL);
        db.execSQL(TrackPointDao.CREATE_SQL);
        db.execSQL(PushStore.CREATE_SQL);
        db.execSQL(DeviceDao.CREATE_SQL);
        db.execSQL(ConfigDao.CREATE_SQL);
        db.execSQL(ImageDao.CREATE_SQL);
        db.execSQL(VideoDao.CREATE_SQL);
        db.execSQL(AlbumDao.CREATE_SQL);
        for (String table : KEY_ONLY_TABLES) {
            db.execSQL("CREATE TABLE " + table + " (" + BaseColumns._ID
                    + " INTEGER PRIMARY KEY AUTOINCREMENT)");
        }
        // Runs after every table exists, since the ALTER statements need user, feedback and
        // feedbackmsg to be present.
        addNewColumns(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        addNewColumns(db);
    }

    private void addNewColumns(SQLiteDatabase db) {
        addColumns(db, "user", UserDao.getNewAddColumns());
        addColumns(db, "feedback", FeedbackDao.getNewAddColumns());
        addColumns(db, "feedbackmsg", FeedbackMsgDao.getNewAddColumns());
    }

    /**
     * Adds each listed column the table lacks; a column it already has is skipped.
     */
    private void addColumns(SQLiteDatabase db, String table, List<ColumnInfo> columns) {
        Set<String> existing = new HashSet<String>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        while (cursor.moveToNext()) {
            existing.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        }
        cursor.close();
        for (ColumnInfo column : columns) {
            // add returns false for a name already present, which skips both existing columns and
            // a name listed twice. Example: user has _id and name, and the list is name, phone,
            // phone; only phone is added, and only once.
            if (!existing.add(column.name)) {
                continue;
            }
            String sql = "ALTER TABLE " + table + " ADD COLUMN " + column.name + " "
                    + column.sqlType;
            if (column.defaultValue != null) {
                // The default is concatenated as its toString, so a text default must already be a
                // quoted SQL literal.
                sql += " DEFAULT " + column.defaultValue;
            }
            db.execSQL(sql);
        }
    }
}
