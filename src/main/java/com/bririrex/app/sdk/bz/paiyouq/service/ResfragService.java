/*
 * Sits between the feed screens and StoryManager. The count and page getters each make one
 * blocking request and turn failures into 0 or an empty list. On start it registers with the
 * account service, and every event it receives is passed on unchanged to its own listeners.
 * syncData replaces the cached message list that getNewMsgs filters; the field is volatile so that
 * a sync on one thread is seen by readers on another.
 */
package com.bririrex.app.sdk.bz.paiyouq.service;

import android.content.Context;

import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.paiyouq.manager.StoryManager;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.bz.paiyouq.model.ResfragMsg;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.core.BaseService;
import com.bririrex.app.sdk.event.EventHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The story (feed) service: the user's share and collection counts and pages, and the messages
 * about the user's stories, from the server through its StoryManager. The feed screens register
 * with it; it passes on the account's login (655361) to them.
 */
public class ResfragService extends BaseService implements EventHandler {

    public final StoryManager storyManager = new StoryManager();

    /** The account's messages as last synced, newest first. */
    private volatile List<ResfragMsg> msgs = new ArrayList<ResfragMsg>();

    public ResfragService(Context context) {
        super(context);
    }

    @Override
    public void start() {
        SdkManager.getInstance().accountService.register(655361, this);
    }

    @Override
    public boolean handleEvent(int what, Object obj) {
        // The event's code and object are re-sent unchanged to this service's own listeners.
        notifyEvent(what, obj);
        return false;
    }

    /** How many stories the user shared; 0 when the server cannot be reached. */
    public int getShareCount(long userId) {
        // Shares and collections come from the same request, so asking for both counts makes two
        // requests.
        int[] counts = storyManager.getCounts(userId);
        return counts == null ? 0 : counts[0];
    }

    /** How many stories the user collected; 0 when the server cannot be reached. */
    public int getEnshrineCount(long userId) {
        int[] counts = storyManager.getCounts(userId);
        return counts == null ? 0 : counts[1];
    }

    /** {unread messages, shares waiting for review} of the logged-in user, or null. */
    public int[] getUserMsgCounts(User user) {
        return storyManager.getMsgCounts();
    }

    public List<Resfrag> getUserShares(User user, int start, int max) {
        // The user must not be null; only its id is used.
        return storyManager.getUserStories(user.id, start, max);
    }

    public List<Resfrag> getCollections(User user, int start, int max) {
        return storyManager.getCollections(user.id, start, max);
    }

    /** Fetches the account's messages. */
    public void syncData() {
        // A failed fetch returns an empty list, so a failure clears the messages of the previous
        // sync rather than keeping them.
        msgs = storyManager.getMsgs();
    }

    /** The unread messages of the last sync, newest first. */
    public List<ResfragMsg> getNewMsgs() {
        List<ResfragMsg> unread = new ArrayList<ResfragMsg>();
        // The loop reads the field once, so a sync running meanwhile swaps in a new list without
        // changing the one being walked.
        for (ResfragMsg msg : msgs) {
            if (msg.isNew) {
                unread.add(msg);
            }
        }
        return unread;
    }
}
