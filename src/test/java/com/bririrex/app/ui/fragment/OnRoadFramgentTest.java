/*
 * Runs the fragment MainActivity opens first, an OnRoadFramgent, through three scenarios against
 * the CloudServer that Social provides. Each test builds a fresh MainActivity with Robolectric and
 * takes fragment 0. It then polls with waitFor until the fragment's lists or timestamps change,
 * because loads finish later than the calls that start them. Stories are always added to the cloud
 * before the refresh or page load that should return them. The AfterClass hook stops Social once
 * every test in the class has run.
 */
package com.bririrex.app.ui.fragment;

import static com.bririrex.app.Social.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bririrex.app.R;
import com.bririrex.app.Social;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.stubs.cloud.CloudServer;
import com.bririrex.app.ui.activity.MainActivity;
import com.bririrex.app.ui.handlerview.OnRoadCategoryView;
import com.bririrex.app.ui.widget.VVideoView;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The on-road tab as MainActivity opens on it, against the cloud server replacement. */
@RunWith(RobolectricTestRunner.class)
public class OnRoadFramgentTest {

    @AfterClass
    public static void stopCloud() {
        Social.stop();
    }

    @Test
    public void plazaAndTabsFillFromTheServerPullRefreshesAndTheNewsListLoadsMore() throws Exception {
        CloudServer cloud = Social.cloud();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The cast assumes fragment 0 is the on-road tab; a different first fragment makes it
        // throw ClassCastException.
        OnRoadFramgent onRoad = (OnRoadFramgent) main.getSupportFragmentManager().getFragments().get(0);
        // Reading before the server data arrives would see partial lists, so the test waits for
        // two categories and one item in the flow adapter.
        waitFor(() -> onRoad.categories.size() == 2 && onRoad.flowAdapter.getCount() == 1);
        int roadStories = onRoad.categories.get(0).topResFrag.size();
        // Row 0 of the list adapter renders the first category; its category_thumbs layout must
        // hold one child per top story of that category.
        LinearLayout roads = (LinearLayout) onRoad.listAdapter.getView(0, null, onRoad.refreshListView)
                .findViewById(R.id.category_thumbs);
        assertEquals(roadStories, roads.getChildCount());

        // The timestamp is captured so the wait below can tell that the pull refresh has
        // completed.
        long before = onRoad.lastUpdateTime;
        // The story goes to the server first so that the refresh started next can return it.
        cloud.addStory(1, "Bridge", 1, 1);
        onRoad.refreshListView.setRefreshing();
        waitFor(() -> onRoad.lastUpdateTime > before);
        assertEquals("Roads", onRoad.categories.get(0).name);
        // The first category keeps at most four top stories: with 2 before the refresh it holds 3,
        // and with 4 before it stays at 4.
        assertEquals(Math.min(4, roadStories + 1), onRoad.categories.get(0).topResFrag.size());
        assertEquals("Bridge", onRoad.categories.get(0).topResFrag.get(0).title);

        // Ten stories are enough to fill a first page of ten and leave more for the pull-up load
        // below.
        for (int i = 0; i < 10; i++) {
            cloud.addStory(1, "Road " + i, 2, 1);
        }
        main.getWindow().getDecorView().findViewById(R.id.tab_news).performClick();
        // Clicking tab_news switches the fragment to tab index 2.
        assertEquals(2, onRoad.getCurrentTab());
        onRoad.categoryView.startRefresh();
        // The first load stops at exactly ten items even though more exist on the server.
        waitFor(() -> onRoad.categoryView.getMFragList().size() == 10);
        // onPullUp asks for the next page, and the list grows past ten only once that page
        // arrives.
        onRoad.categoryView.onPullUp(onRoad.categoryView.getListView());
        waitFor(() -> onRoad.categoryView.getMFragList().size() > 10);
    }

    @Test
    public void aVideoTappedOnTheFollowingPagePlaysTheFollowedStoryNotTheNewsOne() throws Exception {
        CloudServer cloud = Social.cloud();
        User fay = Social.registered("fay", "Fay");
        // Fay posts two clips. Hal then logs in, collects the first clip and follows Fay, so each
        // list below has a different clip at its head.
        long hot = cloud.addStory(fay.id, "Hot clip", 2, -1);
        long followed = cloud.addStory(fay.id, "Followed clip", 2, -1);
        Social.loggedIn("hal", "Hal");
        SdkManager.getInstance().resfragService.storyManager.collect(hot);
        SdkManager.getInstance().accountService.attentionUser(fay, true, false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OnRoadFramgent onRoad = (OnRoadFramgent) main.getSupportFragmentManager().getFragments().get(0);
        main.getWindow().getDecorView().findViewById(R.id.tab_attention).performClick();
        // Both lists are refreshed together. The wait then requires both of Fay's clips in the
        // following list and at least one item in the news list.
        onRoad.attentionsView.pullRefresh();
        onRoad.categoryView.startRefresh();
        waitFor(() -> onRoad.attentionsView.getMFragList().size() == 2 && !onRoad.categoryView.getMFragList().isEmpty());
        assertEquals(followed, onRoad.attentionsView.getMFragList().get(0).id);
        assertEquals(hot, onRoad.categoryView.getMFragList().get(0).id);

        // The first card of the following list is built through its adapter. The card is not
        // attached to the window.
        ListView list = ((OnRoadCategoryView) onRoad.attentionsView.getChildAt(0)).getListView().getRefreshableView();
        View card = list.getAdapter().getView(0, null, list);
        VVideoView video = (VVideoView) ((ViewGroup) card.findViewById(R.id.story_images)).getChildAt(0);
        // The URL is recorded before the tap so the test can check that playback kept the followed
        // clip and did not switch to the news list's clip.
        String url = video.getUrl();
        video.performClick();
        // The wait ends when child 1 of the video view is GONE, which this test treats as the clip
        // playing.
        waitFor(() -> video.getChildAt(1).getVisibility() == View.GONE);
        assertEquals(url, video.getUrl());
    }

    @Test
    public void aNewsVideoCountsNoPhotoAndPlaysOnWhenTheTabShowsAgain() throws Exception {
        // A single video story makes the news list's first card that clip.
        Social.cloud().addStory(1, "News clip", 2, -1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OnRoadFramgent onRoad = (OnRoadFramgent) main.getSupportFragmentManager().getFragments().get(0);
        main.getWindow().getDecorView().findViewById(R.id.tab_news).performClick();
        onRoad.categoryView.startRefresh();
        waitFor(() -> !onRoad.categoryView.getMFragList().isEmpty());
        ListView list = onRoad.categoryView.getListView().getRefreshableView();
        View card = list.getAdapter().getView(0, null, list);
        // A video story shows "0" in story_photo_count.
        assertEquals("0", ((TextView) card.findViewById(R.id.story_photo_count)).getText().toString());

        VVideoView video = (VVideoView) ((ViewGroup) card.findViewById(R.id.story_images)).getChildAt(0);
        video.performClick();
        waitFor(() -> video.getChildAt(1).getVisibility() == View.GONE);
        // The tab is reported visible again; child 1 must still be GONE, so the clip keeps playing
        // rather than being reset.
        onRoad.onVisibilityChanged(true);
        assertEquals(View.GONE, video.getChildAt(1).getVisibility());
    }
}
