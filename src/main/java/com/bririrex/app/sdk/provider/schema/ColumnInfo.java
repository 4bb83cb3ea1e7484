/*
 * Describes one column that VYDatabaseHelper.addColumns appends with ALTER TABLE when the table
 * lacks it.
 */
package com.bririrex.app.sdk.provider.schema;

/**
 * A column added to a table after its CREATE statement: name, SQL type and default (null for
 * none).
 */
public class ColumnInfo {

    public final String name;

    public final String sqlType;

    public final Object defaultValue;

    public ColumnInfo(String name, String sqlType, Object defaultValue) {
        this.name = name;
        this.sqlType = sqlType;
        this.defaultValue = defaultValue;
    }
}
