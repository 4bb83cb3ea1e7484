package com.bririrex.app.sdk.bz.storage.model;

/**
 * Where the app keeps its files.
 */
public class StoragePaths {

    /** The app's storage folder, ending in "/"; set when the SDK starts. */
    public static String baseDir;
}
