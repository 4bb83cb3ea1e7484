/*
 * Wraps the server's story and message endpoints. Each public method builds a path under
 * UserUrls.BASE_URL and passes it to one of two helpers: read for a single object, sent as GET or
 * POST, or readList for a JSON array, always sent as GET. Both helpers attach the account
 * service's cookie to every request, so the session must be in place before any call. A non-200
 * answer or a body that fails to parse becomes null from read, or a new empty ArrayList from
 * readList, so a caller can't tell an empty list from a failure.
 */
package com.bririrex.app.sdk.bz.paiyouq.manager;

import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.bz.paiyouq.model.ResfragCategory;
import com.bririrex.app.sdk.bz.paiyouq.model.ResfragMsg;
import com.bririrex.app.sdk.bz.usermgr.UserUrls;
import com.bririrex.app.sdk.framework.http.request.HttpRequest;
import com.bririrex.app.sdk.utils.JsonUtils;
import com.bririrex.app.sdk.utils.Logger;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The server's stories: the plaza and its banner, the story lists of a category, one story,
 * a user's shares and collections, and the messages about the user's stories. Requests carry
 * the account's session; a failed request gives null (an empty list for lists).
 */
public class StoryManager {

    private static final String TAG = "StoryManager";

    /** The stories of the plaza's banner. */
    public ResfragCategory getBanner() {
        return read("GET", "/api/story/banner", ResfragCategory.class);
    }

    /** The plaza's sections, each with its top stories. */
    public List<ResfragCategory> getCategories() {
        return readList("/api/story/categories", ResfragCategory.class);
    }

    /**
     * Stories of a category from position start: -1 the hot ones, -2 those of the users the
     * account follows, otherwise the category's newest first.
     */
    public List<Resfrag> getStories(int category, int start, int max) {
        // The three numbers go into the path unchecked. For example, category -1, start 0 and max
        // 20 give /api/story/list/-1/0/20.
        return readList("/api/story/list/" + category + "/" + start + "/" + max, Resfrag.class);
    }

    public Resfrag getStory(long id) {
        return read("GET", "/api/story/info/" + id, Resfrag.class);
    }

    /** The user's published shares, newest first. */
    public List<Resfrag> getUserStories(long userId, int start, int max) {
        return readList("/api/story/user/" + userId + "/" + start + "/" + max, Resfrag.class);
    }

    /** The stories the user collected, last collected first. */
    public List<Resfrag> getCollections(long userId, int start, int max) {
        return readList("/api/story/collections/" + userId + "/" + start + "/" + max, Resfrag.class);
    }

    /** Adds the story to the account's collections. */
    public boolean collect(long id) {
        // Any body that parses as JSON counts as success and its content is not looked at, so true
        // only means a 200 answer with a JSON body.
        return read("POST", "/api/story/collect/" + id, JsonNode.class) != null;
    }

    /** {shares, collections} of the user; null when the server cannot be reached. */
    public int[] getCounts(long userId) {
        JsonNode node = read("GET", "/api/story/counts/" + userId, JsonNode.class);
        // path() and asInt() give 0 for a missing or non-numeric field, so a body that lacks
        // shares yields {0, collections} rather than null.
        return node == null ? null : new int[] {node.path("shares").asInt(), node.path("collections").asInt()};
    }

    /** {unread messages, shares waiting for review} of the account. */
    public int[] getMsgCounts() {
        JsonNode node = read("GET", "/api/msg/counts", JsonNode.class);
        // The same rule applies here: a missing unread or pending field reads as 0, and only an
        // unreachable server or a refused request gives null.
        return node == null ? null : new int[] {node.path("unread").asInt(), node.path("pending").asInt()};
    }

    /** The account's messages, newest first. */
    public List<ResfragMsg> getMsgs() {
        return readList("/api/msg/list", ResfragMsg.class);
    }

    public boolean markMsgsRead() {
        return read("POST", "/api/msg/read", JsonNode.class) != null;
    }

    private <T> T read(String method, String path, Class<T> type) {
        // Any method string other than exactly POST is sent as GET.
        HttpRequest http = "POST".equals(method) ? HttpRequest.post(UserUrls.BASE_URL + path)
                : HttpRequest.get(UserUrls.BASE_URL + path);
        // The cookie is read again on each call, so a login or logout between calls takes effect
        // on the next request.
        http.setHeader("Cookie", SdkManager.getInstance().accountService.cookie);
        if (http.getCode() != 200) {
            Logger.warn(TAG, path + " refused: " + http.getBody());
            return null;
        }
        try {
            // Jackson maps the body onto the requested type; with JsonNode.class this is just the
            // parsed tree. A parse failure comes as an IOException.
            return JsonUtils.getMapper().readValue(http.getBody(), type);
        } catch (IOException e) {
            Logger.e(TAG, e);
            return null;
        }
    }

    private <T> List<T> readList(String path, Class<T> type) {
        HttpRequest http = HttpRequest.get(UserUrls.BASE_URL + path);
        http.setHeader("Cookie", SdkManager.getInstance().accountService.cookie);
        if (http.getCode() == 200) {
            try {
                return JsonUtils.parseList(JsonUtils.getMapper(), http.getBody(), ArrayList.class, type);
            } catch (IOException e) {
                Logger.e(TAG, e);
            }
        }
        // Reached on a non-200 code and on a parse failure alike. Unlike read, a refused request
        // is not logged here.
        return new ArrayList<T>();
    }
}
