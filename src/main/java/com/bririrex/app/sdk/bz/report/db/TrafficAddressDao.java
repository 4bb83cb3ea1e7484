/*
 * Looks up traffic-police address records in a SQLite database built once from a bundled asset.
 * Helper creates the table and loads each well-formed asset line on first open. Both query methods
 * share query, which selects the address column in _id order.
 */
package com.bririrex.app.sdk.bz.report.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bririrex.app.sdk.utils.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The local table of traffic-police addresses: each record ("A---B") belongs to a road (a
 * street or district name) of a city (local city code).
 */
public class TrafficAddressDao {

    static final String TABLE = "traffic_address";

    private final Helper helper;

    public TrafficAddressDao(Context context) {
        helper = new Helper(context);
    }

    /** The records of the road in the city, in table order. */
    public List<String> queryTrafficAddress(String road, int cityCode) {
        // The city code comes first to match the order of the placeholders.
        return query("city_code=? AND road=?", new String[] {String.valueOf(cityCode), road});
    }

    /** All records of the city, in table order. */
    public List<String> queryCityAddresses(int cityCode) {
        return query("city_code=?", new String[] {String.valueOf(cityCode)});
    }

    private List<String> query(String where, String[] args) {
        List<String> list = new ArrayList<String>();
        // Ordering by _id keeps the asset's line order, because rows were inserted one per line
        // with an autoincrement key.
        Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[] {"address"}, where, args,
                null, null, "_id");
        try {
            // No match gives an empty list; the cursor is closed even if reading fails.
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Creates the table and fills it from the asset "traffic_address": one record a line,
     * "cityCode|road|A---B".
     */
    private static class Helper extends SQLiteOpenHelper {

        private final Context context;

        Helper(Context context) {
            // The version is 1 and onUpgrade is empty, so the table is filled only when the
            // database file is first created. A changed asset is not loaded into an existing
            // database.
            super(context, "traffic_address.db", null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " city_code INTEGER, road TEXT, address TEXT)");
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getAssets().open("traffic_address"), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // split takes a regex, so the bar is escaped; "310100|Main Road|A---B" splits
                    // into 310100, Main Road and A---B.
                    String[] fields = line.split("\\|");
                    // Lines without exactly three fields are skipped. A city code that is not
                    // numeric throws NumberFormatException out of onCreate.
                    if (fields.length == 3) {
                        ContentValues values = new ContentValues();
                        values.put("city_code", Integer.parseInt(fields[0]));
                        values.put("road", fields[1]);
                        values.put("address", fields[2]);
                        db.insert(TABLE, null, values);
                    }
                }
            } catch (IOException e) {
                // A failure reading the asset is logged, and the table keeps the rows inserted so
                // far.
                Logger.e("TrafficAddressDao", e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
