/*
 * Gives each cloud request class a JSON mapper and the current session cookie, both taken from
 * shared SDK state.
 */
package com.bririrex.app.sdk.bz.usermgr.service;

import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.utils.JsonUtils;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Base of the account's request classes: they send the account session's cookie and read JSON
 * with one mapper.
 */
public class BaseService {

    protected final ObjectMapper omapper = JsonUtils.getMapper();

    /** The cookie of the account service's session ("" before a login). */
    protected String getCookie() {
        // Read on every call rather than cached, so a request made after a new login carries the
        // new cookie.
        return SdkManager.getInstance().accountService.cookie;
    }
}
