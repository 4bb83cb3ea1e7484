/*
 * Plain holder of a user's real name, ID card number and bank details.
 */
package com.bririrex.app.sdk.bz.usermgr.model.account;

/**
 * A user's private identity and bank details.
 */
public class SecrecyInfo {

    public String realName;

    public String idCardNo;

    public String bankCardNo;

    public String bankInfo;

    public SecrecyInfo() {
    }
}
