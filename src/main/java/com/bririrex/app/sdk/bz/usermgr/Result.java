/*
 * Pairs a server call's data with its code; both are final and set once in the constructor.
 */
package com.bririrex.app.sdk.bz.usermgr;

/**
 * A server answer: its data (null on failure) and a result code (0 on success).
 */
public class Result<T> {

    public final T data;

    public final int code;

    public Result(T data, int code) {
        this.data = data;
        this.code = code;
    }
}
