/*
 * Request callback that keeps the logged-in user's session state in step with server answers. Only
 * exact URL matches in the first group are watched. A 200 stamps the refresh time, and a 401
 * clears isLogon and, for URLs in the second group, queues AutoLoginTask. Other codes change
 * nothing.
 */
package com.bririrex.app.sdk.bz.usermgr.service;

import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.framework.http.request.HttpRequest;
import com.bririrex.app.sdk.utils.TaskRunner;

import java.util.List;

/**
 * Watches the answers to the session endpoints while a user is logged in. An answered one marks
 * the session as used; one the server refuses for want of a session (401) logs the user out, and
 * on the endpoints that need the user it logs the user in again in the background.
 */
public class SessionCallback implements HttpRequest.Callback {

    private final AccountService service;

    private final List<String> sessionUrls;

    private final List<String> reloginUrls;

    /** groups: the session URLs, then the URLs whose refusal asks for a new login. */
    public SessionCallback(AccountService service, List<List<String>> groups) {
        this.service = service;
        // groups must hold at least two lists; they are kept by reference, not copied, so later
        // changes to them take effect here.
        this.sessionUrls = groups.get(0);
        this.reloginUrls = groups.get(1);
    }

    @Override
    public void onResponse(HttpRequest request, int code) {
        User user = service.currentUser;
        String url = request.getUrl();
        // Once the first 401 clears isLogon, later answers are ignored here until the user is
        // logged on again.
        if (user == null || !user.isLogon || !sessionUrls.contains(url)) {
            return;
        }
        if (code == 401) {
            // Cleared before queuing the task, because AutoLoginTask only logs in a user whose
            // isLogon is false.
            user.isLogon = false;
            if (reloginUrls.contains(url)) {
                TaskRunner.execute(new AutoLoginTask(service));
            }
        } else if (code == 200) {
            // Wall-clock milliseconds of the last answered session request.
            user.lastSessionRefreshData = System.currentTimeMillis();
        }
    }
}
