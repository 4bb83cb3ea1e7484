package com.bririrex.app.sdk.utils;

public final class MathUtils {

    private MathUtils() {
    }

    public static boolean notEqual(long a, long b) {
        return a != b;
    }
}
