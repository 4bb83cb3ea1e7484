/*
 * Plain holder of one user's point totals, weekly points and weekly rank.
 */
package com.bririrex.app.sdk.bz.usermgr.model.account;

/**
 * A user's points: the total, this and last week's, and the rank this week.
 */
public class Points {

    /** The user's id. */
    public long id;

    public int totalPoints;

    public int lastSyncPoints;

    public int lastWeekPoints;

    public int curWeekPoints;

    public int curWeekSort;
}
