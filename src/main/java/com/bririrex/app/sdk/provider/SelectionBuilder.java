/*
 * Collects a table name and ANDed WHERE clauses with their arguments, then hands them to
 * SQLiteDatabase query, update or delete. Nothing is reset after a call, so reusing a builder adds
 * to the same selection.
 */
package com.bririrex.app.sdk.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Builds a table and a WHERE clause step by step; each where() is ANDed to the ones before.
 */
class SelectionBuilder {

    private String table;

    private final StringBuilder selection = new StringBuilder();

    private final ArrayList<String> selectionArgs = new ArrayList<String>();

    public SelectionBuilder table(String table) {
        this.table = table;
        return this;
    }

    /**
     * An empty clause adds nothing.
     */
    public SelectionBuilder where(String clause, String... args) {
        if (TextUtils.isEmpty(clause)) {
            return this;
        }
        if (selection.length() > 0) {
            selection.append(" AND ");
        }
        // Each clause is wrapped in parentheses so that an OR inside it cannot bind across the
        // AND. Example: where("a=? OR b=?", "1", "2").where("", "x").where("c=?", "3") gives "(a=?
        // OR b=?) AND (c=?)" with args 1, 2, 3; the empty clause's x is dropped.
        selection.append('(').append(clause).append(')');
        if (args != null) {
            Collections.addAll(selectionArgs, args);
        }
        return this;
    }

    private String[] args() {
        return selectionArgs.toArray(new String[selectionArgs.size()]);
    }

    public Cursor query(SQLiteDatabase db, String[] columns, String orderBy) {
        return db.query(table, columns, selection.toString(), args(), null, null, orderBy);
    }

    public int update(SQLiteDatabase db, ContentValues values) {
        return db.update(table, values, selection.toString(), args());
    }

    public int delete(SQLiteDatabase db) {
        return db.delete(table, selection.toString(), args());
    }
}
