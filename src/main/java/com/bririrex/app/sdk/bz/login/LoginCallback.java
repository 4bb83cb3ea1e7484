package com.bririrex.app.sdk.bz.login;

/**
 * Told how a login the user was asked for ended.
 */
public abstract class LoginCallback {

    /**
     * @param loggedIn logged in
     * @param reLogin it was a repeated login of the same user
     */
    public abstract void onLoginResult(boolean loggedIn, boolean reLogin);
}
