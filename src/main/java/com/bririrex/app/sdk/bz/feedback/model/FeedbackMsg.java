/*
 * Plain holder filled by FeedbackMsgDao.queryById and written back by its update.
 */
package com.bririrex.app.sdk.bz.feedback.model;

/**
 * One message of a feedback theme (the user's or a reply); isNew until read.
 */
public class FeedbackMsg {

    public long id;

    public long themeId;

    public boolean isNew;
}
