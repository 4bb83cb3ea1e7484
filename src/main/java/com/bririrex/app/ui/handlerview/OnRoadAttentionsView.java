/*
 * Wraps a single OnRoadCategoryView for category -2, added as its only child. It forwards list
 * access, activity results, destruction, pulls and activation to that view. The fragment is handed
 * to the inner view, which starts its activities through it.
 */
package com.bririrex.app.ui.handlerview;

import android.app.Activity;
import android.content.Intent;

import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.ui.fragment.AbsFragment;

import java.util.List;

/**
 * The on-road page of the followed users' stories: the story list of category -2.
 */
public class OnRoadAttentionsView extends AbsHandlerView {

    private final OnRoadCategoryView stories;

    public OnRoadAttentionsView(Activity activity, AbsFragment fragment) {
        super(activity);
        stories = new OnRoadCategoryView(activity, fragment, -2, null);
        addView(stories);
    }

    public List<Resfrag> getMFragList() {
        return stories.getMFragList();
    }

    /**
     * Results are forwarded unchanged, so the inner view sees request codes such as the 5 its card
     * taps use.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        stories.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        stories.onDestroy();
    }

    public void pullRefresh() {
        // A pull on this page is the inner view's startRefresh.
        stories.startRefresh();
    }

    /** The page is shown: its videos follow the screen's pauses. */
    public void setActive(boolean active) {
        // The active flag maps straight onto the inner view's event listening.
        stories.setEventListening(active);
    }
}
