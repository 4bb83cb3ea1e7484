package com.bririrex.app.sdk.bz.feedback.db;

import android.net.Uri;

import com.bririrex.app.sdk.provider.DeviceUris;

/**
 * The "feedbackmsg" table of VYProvider, at path "feedbackmsg".
 */
public class FeedbackMsgDao {

    public static final Uri CONTENT_URI = DeviceUris.BASE_URI.buildUpon()
            .appendPath("feedbackmsg").build();
}
