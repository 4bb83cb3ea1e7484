/*
 * Reads the default locale's language on each call, so it follows changes to the default locale,
 * and returns the lowercase language code.
 */
package com.bririrex.app.sdk.core.i18n;

import java.util.Locale;

public final class LocaleHelper {

    private LocaleHelper() {
    }

    /** The phone's language code, for example "zh" or "en". */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
