/*
 * Fetches one page of the cloud points ranking. It sends a GET with the session cookie, turns a
 * failed answer into a RequestException carrying the server's error code, and on success reads the
 * body as a JSON list of Points.
 */
package com.bririrex.app.sdk.bz.usermgr.model.db;

import com.bririrex.app.sdk.bz.usermgr.UserUrls;
import com.bririrex.app.sdk.bz.usermgr.model.account.Points;
import com.bririrex.app.sdk.bz.usermgr.service.BaseService;
import com.bririrex.app.sdk.bz.usermgr.service.ServiceErrors;
import com.bririrex.app.sdk.framework.error.RequestException;
import com.bririrex.app.sdk.framework.http.request.HttpRequest;
import com.bririrex.app.sdk.utils.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The points ranking.
 */
public class UserPointDao extends BaseService {

    /** maxReturn users' points from rank startPos (0 = the top), most points first. */
    public List<Points> queryTopPoint(int startPos, int maxReturn) throws RequestException {
        // startPos and maxReturn fill the URL template in that order, so the server does the
        // paging; for example (20, 10) asks for ranks 20 to 29.
        HttpRequest ht = HttpRequest.get(String.format(UserUrls.TOP_POINTS_URL, startPos, maxReturn));
        ht.setContentType("application/json");
        ht.setHeader("Cookie", getCookie());
        int rCode = ht.getCode();
        String body = ht.getBody();
        // Any code other than 200 fails the call; ServiceErrors logs the body, and its errcode (or
        // -1) goes into the message.
        if (rCode != 200) {
            throw new RequestException("top points: " + rCode + ", error " + ServiceErrors.handle(body));
        }
        try {
            // A body that is not a JSON list of Points also surfaces as RequestException, so
            // callers handle one exception type.
            return JsonUtils.parseList(omapper, body, ArrayList.class, Points.class);
        } catch (IOException e) {
            throw new RequestException("top points: " + e.getMessage());
        }
    }
}
