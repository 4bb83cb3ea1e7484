/*
 * Shows a pull-to-refresh grid of a user's shared Resfrag items inside PersonalHomePageActivity,
 * with an empty view when there are none. onCreateView sizes thumbnails from the screen, sets
 * ShareGridAdapter as both adapter and click listener, and starts loading through TaskRunner
 * tasks: the user's own items when the shown user is the logged-in one, and more items while
 * loadedResfrags is still null or empty. The item last opened is kept in clickedRes; when it comes
 * back marked deleted it is dropped from resfrags and the lowered count is passed to the activity.
 * For the logged-in user's own list, a cache save task starts on destroy.
 */
package com.bririrex.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import android.support.annotation.Nullable;
import com.bririrex.app.R;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.bz.paiyouq.service.ResfragService;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.bz.usermgr.service.AccountService;
import com.bririrex.app.sdk.utils.Logger;
import com.bririrex.app.sdk.utils.TaskRunner;
import com.bririrex.app.ui.activity.PersonalHomePageActivity;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.util.ToastUtils;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class ShareFragment extends Fragment {
    View contentView;
    PullToRefreshGridView refreshGrid;
    GridView gridView;
    LinearLayout emptyContainer;
    private LinearLayout emptyLayout;
    ShareGridAdapter gridAdapter;
    PersonalHomePageActivity homeActivity;
    int thumbWidth = 0, thumbHeight = 0;
    private ImageView emptyIcon;
    private TextView emptyText;
      
    int screenWidth;
    int coverHeight;
    private DisplayMetrics displayMetrics;
    ResfragService resfragSource;
    private AccountService userManager;
    List<Resfrag> loadedResfrags;
    Resfrag clickedRes;
    int resfragCount = 0;
    List<Resfrag> resfrags = new ArrayList<>();
    boolean loading = true, hasMore = true, isMyself = false;
    User user;
    
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.empty_container, null);
        // The cast requires the host to be PersonalHomePageActivity, whose header height and share
        // count are used later.
        homeActivity = (PersonalHomePageActivity)getActivity();
        emptyContainer = (LinearLayout) contentView.findViewById(R.id.empty_container);

        refreshGrid = (PullToRefreshGridView) contentView.findViewById(R.id.video_cover_album_grid);
        refreshGrid.setOnRefreshListener(new ShareRefreshListener(this));
        gridView = refreshGrid.getRefreshableView();
        emptyLayout = (LinearLayout) emptyContainer.findViewById(R.id.emptyLayout);
        emptyIcon = (ImageView) emptyContainer.findViewById(R.id.emptyIcon);
        emptyIcon.setImageResource(R.drawable.pic_no_video);
        emptyText = (TextView) emptyContainer.findViewById(R.id.emptyText);
        emptyText.setText(R.string.pull_to_refresh_nodata);
        gridView.setEmptyView(emptyLayout);

        displayMetrics = DisplayUtils.getDisplayMetrics(getActivity());
        // Width and height are swapped as needed so width is always the short side, and the
        // metrics object is overwritten so onActivityCreated reads the same values.
        int width = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        int height = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        displayMetrics.heightPixels = height;
        displayMetrics.widthPixels = width;
        // Two columns with three gaps: width 1080 and a gap of 30 give (1080 - 90) / 2 = 495 wide
        // and about 495 * 2/3 = 330 high.
        thumbWidth = (width - getResources().getDimensionPixelSize(R.dimen.trace_cover_grid_colum_width) * 3) / 2;
        thumbHeight = (int)(thumbWidth * 0.6666667f);

        screenWidth = displayMetrics.widthPixels;
        // A 16:9 cover height, for example 1080 * 9 / 16 = 607 after integer division.
        coverHeight = screenWidth * 9 / 16;
        userManager = SdkManager.getInstance().accountService;
        resfragSource = SdkManager.getInstance().resfragService;
        gridAdapter = new ShareGridAdapter(this);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(gridAdapter);
        loadInitialData();
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        int headerHeight = homeActivity.measureHeaderHeight();
        int emptyHeight = measureEmptyHeight();
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int footerHeight = displayMetrics.heightPixels / 2;
        // The value works out to about header/2 + empty/2 and is set as emptyText's bottom margin,
        // below a 10 dp top margin. Example: height 1920, header 600, empty 200 gives 600 + 660 -
        // 960 + 100 = 400.
        int top = headerHeight  + (( displayMetrics.heightPixels - headerHeight ) / 2) - footerHeight + emptyHeight / 2;
        textParams.setMargins(0, DisplayUtils.dip2px(getActivity(), 10.0F), 0, top);
        emptyText.setLayoutParams(textParams);
    }

    private boolean checkLoginUser() {
        //确定出是默认显示是否有加载个人信息
        if (user != null && SdkManager.getInstance().accountService.getCurrentUser() != null) {
            isMyself = user.simpleEquals(SdkManager.getInstance().accountService.getCurrentUser())
                       && SdkManager.getInstance().accountService.getCurrentUser().isLogon;
            if (isMyself) {
                user = SdkManager.getInstance().accountService.getCurrentUser();
            }
            return isMyself;
        }

        isMyself = false;
        return isMyself;
    }

    /**
     * 加载视频数据
     */
    private void loadInitialData() {
        // Both loads can start here: the own-items load, then a further load while loadedResfrags
        // is still null or empty.
        if (checkLoginUser()) {
            loadUserResfrags();
        }
        if (loadedResfrags == null || loadedResfrags.size() == 0) {
            loadMoreResfrags();
        }

    }

    private void loadUserResfrags() {
        loading = true;
        TaskRunner.execute(new UserSharesLoadTask(this));
    }

    final void loadMoreResfrags() {
        // Stops only when the list already holds at least resfragCount items and hasMore is false;
        // then it shows a toast and ends the pull-to-refresh spinner instead of loading.
        if (resfrags.size() >= resfragCount && !hasMore) {
            ToastUtils.makeText(getActivity(), R.string.pull_to_refresh_no_more_label, Toast.LENGTH_LONG).show();
            refreshGrid.onRefreshComplete();
            return;
        }

        TaskRunner.execute(new MoreSharesLoadTask(this));
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case 5:
            // Request code 5 brings back the opened item; its isDeleted flag is copied onto
            // clickedRes only when the two are equal.
            Resfrag resfrag = data.getParcelableExtra("extra_resfrag");
            if (resfrag != null && resfrag.equals(clickedRes)) {
                clickedRes.isDeleted = resfrag.isDeleted;
                refreshClickedRes(clickedRes);
            }
            break;
        default:
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        // A deletion reported while the page was away is handled before the login state is
        // rechecked.
        refreshClickedRes(clickedRes);
        checkLoginUser();
        super.onResume();
    }

    private void refreshClickedRes(Resfrag clickedRes) {
        if (clickedRes != null) {
            Logger.debug("ShareFragment", "clickedRes:" + this.clickedRes.toString());
            // Notifies invalidated before the removal and changed after it, then lowers
            // resfragCount and passes it to the activity. clickedRes is cleared either way, so
            // each click is handled once.
            if (clickedRes.isDeleted) {
                if (resfrags.contains(clickedRes)) {
                    gridAdapter.notifyDataSetInvalidated();
                    resfrags.remove(clickedRes);
                    resfragCount--;
                    gridAdapter.notifyDataSetChanged();
                    homeActivity.updateSharesCount(resfragCount);
                }
            }
            this.clickedRes = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Saves only for the logged-in user's own list, starting ShareCacheSaveTask with a key
        // built from the class name.
        if (isMyself && userManager.getCurrentUser() != null) {
            //保存缓存
            new ShareCacheSaveTask(this, "ShareFragment" + "save_obj_cache").start();
        }
    }
    
    /**
     * 测量empty的高度
     *
     * @return empty的高度
     */
    public int measureEmptyHeight()
    {
        // UNSPECIFIED specs let the empty layout report its natural height regardless of any
        // parent size.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        emptyLayout.measure(widthSpec, heightSpec);
        return emptyLayout.getMeasuredHeight();
    }

   
}
