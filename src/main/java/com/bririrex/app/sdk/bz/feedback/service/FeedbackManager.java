package com.bririrex.app.sdk.bz.feedback.service;

/**
 * The user's feedback to the server. The app has no feedback screen and no feedback request yet,
 * so no feedback is ever waiting to be sent: there is nothing to retry after a login or to drop
 * at a logout.
 */
public class FeedbackManager {

    public boolean hasPending() {
        return false;
    }

    public void retryPending() {
    }

    public void onUserLogout() {
    }
}
