/*
 * Fronts the two feedback DAOs: theme lookups, unread counts and message updates go to
 * FeedbackMsgDao, and the pending-feedback hooks are fixed no-ops.
 */
package com.bririrex.app.sdk.bz.feedback.service;

import com.bririrex.app.sdk.bz.feedback.db.FeedbackDao;
import com.bririrex.app.sdk.bz.feedback.db.FeedbackMsgDao;
import com.bririrex.app.sdk.bz.feedback.model.FeedbackMsg;

/**
 * The user's feedback to the server, kept in the feedback tables (themes and their messages)
 * that feedback push messages point into. The app has no feedback screen and no feedback request
 * yet, so no feedback is ever waiting to be sent: there is nothing to retry after a login or to
 * drop at a logout.
 */
public class FeedbackManager {

    public final FeedbackDao feedbackDao = new FeedbackDao();

    public final FeedbackMsgDao feedbackMsgDao = new FeedbackMsgDao();

    public boolean hasPending() {
        return false;
    }

    public void retryPending() {
    }

    public void onUserLogout() {
    }

    /** The theme of a feedback message; -1 when the message is unknown. */
    public long getFeedbackThemeId(long msgId) {
        FeedbackMsg msg = feedbackMsgDao.queryById(msgId);
        // -1 marks a missing message, so a caller must check for it before using the result as a
        // theme id.
        return msg == null ? -1 : msg.themeId;
    }

    /** How many replies of the theme are unread. */
    public long getNewReplyCount(long themeId) {
        // The DAO's int count is widened to long; a null cursor gives 0.
        return feedbackMsgDao.countNew(themeId);
    }

    public int updateFeedbackMsg(FeedbackMsg msg) {
        // Returns the number of rows updated, 0 when msg.id has no row.
        return feedbackMsgDao.update(msg);
    }
}
