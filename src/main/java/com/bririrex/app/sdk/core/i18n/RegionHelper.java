/*
 * Supplies the fixed list of server region names in two languages and stores the chosen one as a
 * string preference under KEY.
 */
package com.bririrex.app.sdk.core.i18n;

import com.bririrex.app.sdk.prefs.PreferenceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The server regions the user can choose, by English and by Russian name (same order), and the
 * one chosen (kept in the preferences; null for none).
 */
public final class RegionHelper {

    static final String KEY = "app_region_tagstring";

    /**
     * NAMES and NAMES_RU pair by index, so entry i in each is the same region; add or reorder
     * entries in both together.
     */
    private static final String[] NAMES = {"China", "Europe", "Russia", "America"};

    private static final String[] NAMES_RU = {"Китай", "Европа", "Россия", "Америка"};

    private RegionHelper() {
    }

    /** A new list the caller may change. */
    public static List<String> getRegionNames() {
        // Copied so that callers cannot change the shared array.
        return new ArrayList<String>(Arrays.asList(NAMES));
    }

    public static List<String> getRegionNamesRu() {
        return new ArrayList<String>(Arrays.asList(NAMES_RU));
    }

    public static String getCurrentRegion() {
        // Returns whatever string was stored, or null when nothing was; the value is not checked
        // against either list.
        return (String) PreferenceUtils.get(KEY, null);
    }

    /** Keeps the region; null clears the choice. */
    public static void setCurrentRegion(String region) {
        PreferenceUtils.putString(KEY, region);
    }
}
