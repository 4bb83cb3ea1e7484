/*
 * Base for the Dao classes. Each one keeps the Context it was built with in mContext and
 * implements insert, queryAll and update for its own row type.
 */
package com.bririrex.app.sdk.provider;

import android.content.Context;

import java.util.List;

/**
 * A table of VYProvider read and written through the ContentResolver.
 */
public abstract class BaseDao<T> {

    protected Context mContext;

    public BaseDao(Context context) {
        mContext = context;
    }

    public abstract void insert(T item);

    public abstract List<T> queryAll();

    /**
     * Returns the number of rows changed.
     */
    public abstract int update(T item);
}
