/*
 * Plain holder of a server role: its id, name and description.
 */
package com.bririrex.app.sdk.bz.usermgr.model.account;

/**
 * A user's role on the server ("admin", ...).
 */
public class Role {

    public long id;

    public String role;

    public String roleDes;
}
