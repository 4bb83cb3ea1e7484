/*
 * Plain holder filled by FeedbackDao.queryByThemeId from one theme row.
 */
package com.bririrex.app.sdk.bz.feedback.model;

/**
 * A feedback theme the user opened: its id and how many messages it holds.
 */
public class Feedback {

    public long themeId;

    public long msgCount;
}
