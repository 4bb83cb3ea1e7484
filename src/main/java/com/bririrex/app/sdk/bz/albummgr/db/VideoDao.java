/*
 * Names the video table: its uri, and a CREATE statement from ImageDao.createSql, so queries
 * written with ImageDao's column names work on both tables.
 */
package com.bririrex.app.sdk.bz.albummgr.db;

import android.net.Uri;

import com.bririrex.app.sdk.provider.DeviceUris;

/**
 * The "vvideo" table of VYProvider, at path "vvideo": the album's videos, with the columns of
 * ImageDao.
 */
public class VideoDao {

    public static final Uri CONTENT_URI = DeviceUris.BASE_URI.buildUpon()
            .appendPath("vvideo").build();

    public static final String CREATE_SQL = ImageDao.createSql("vvideo");
}
