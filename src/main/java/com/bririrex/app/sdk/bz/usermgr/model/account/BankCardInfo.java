package com.bririrex.app.sdk.bz.usermgr.model.account;

/**
 * The card lookup's answer for a bank card number; the app reads none of it yet.
 */
public class BankCardInfo {
}
