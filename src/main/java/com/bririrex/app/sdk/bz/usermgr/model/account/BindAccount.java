package com.bririrex.app.sdk.bz.usermgr.model.account;

/**
 * The third-party account bound to a user, as the server sends it; the app reads none of it.
 */
public class BindAccount {
}
