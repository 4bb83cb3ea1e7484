/*
 * A server-given user title: an id, a badge type and its text.
 */
package com.bririrex.app.sdk.bz.usermgr.model.account;

/**
 * A title the server gives a user; its type picks the badge.
 */
public class Designation {

    public int id;

    public int type;

    public String des;
}
