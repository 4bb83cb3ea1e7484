/*
 * Closes resources without throwing; only IOException is swallowed, so runtime exceptions from
 * close still propagate.
 */
package com.bririrex.app.sdk.utils;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {

    private IoUtils() {
    }

    /** Closes c, ignoring null and any error on close. */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }
}
