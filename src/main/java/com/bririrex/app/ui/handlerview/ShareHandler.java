/*
 * Shows a sliding share menu whose grid lists the share targets enabled for this build, and lets
 * callers read back the chosen target. Opening the menu shows the popup and then posts a slide-in
 * task on the grid. Opening and closing also swap the host activity's menu icon, so the host must
 * be an AbsActionbarActivity. Cancel and shade clicks go to listener classes that receive this
 * handler. Helper methods start event creation or phone verification with single-top intents.
 */
package com.bririrex.app.ui.handlerview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.bririrex.app.sdk.AppConfig;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.core.feature.FeatureCheck;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.ui.activity.AbsActionbarActivity;
import com.bririrex.app.ui.activity.CreatEventActivity;
import com.bririrex.app.ui.activity.VerfyPhoneActivity;
import com.bririrex.app.ui.widget.dialog.SharePopup;

import java.util.ArrayList;

public class ShareHandler extends AbsHandlerView {
    /**
     * This field is static, so every instance shares it, and it is replaced each time a handler is
     * constructed.
     */
    static ArrayList<ShareItem> shareList;
    private GridView shareGrid;
    private ImageView cancelButton;
    private View contentView;
    private SharePopup popup;
    private ShareAdapter shareAdapter;
    Activity activity;
    Handler handler = new Handler();

    public ShareHandler(Activity activity) {
        super(activity);
        this.activity = activity;
        shareList = getShareList();
        contentView = View.inflate(activity, 2130903287, null);
        shareGrid = (GridView) contentView.findViewById(2131625249);
        cancelButton = (ImageView) contentView.findViewById(2131625250);

        popup = new SharePopup(activity, contentView);
        popup.setBackDismiss(true);
        shareAdapter = new ShareAdapter(this, shareList, 0);
        shareGrid.setAdapter(shareAdapter);

        setListeners();
    }

    public void setListeners() {
        cancelButton.setOnClickListener(new CancelClickListener(this));
        contentView.findViewById(2131624067).setOnClickListener(new ShadeClickListener(this));
    }

    /**
     * The cast requires the host to be an AbsActionbarActivity. The icon set here is set back in
     * dismissShareMenu.
     */
    public void showShareMenu() {
        showPopupAt(shareGrid);
        ((AbsActionbarActivity)this.activity).setMenuIcon(2131558676);
    }

    public boolean isPopupShowing() {
        return popup.isShowing();
    }

    public void dismissShareMenu() {
        popup.dismiss();
        ((AbsActionbarActivity)this.activity).setMenuIcon(2131558511);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
    public ShareItem getSelectType() {
        // selectedIndex is used as a list position, not as the ShareItem's own id. The two differ
        // when optional targets are left out.
        return shareAdapter.getShareItem(shareAdapter.selectedIndex);
    }

    final void startCreateEvent(){
        Intent it = new Intent(this.activity, CreatEventActivity.class);
        // FLAG_ACTIVITY_SINGLE_TOP reuses the activity if it is already at the top of the task
        // instead of stacking a second copy.
        it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.activity.startActivity(it);
    }
    /**
     * The first ShareItem argument is a fixed id from 0 to 4, but list positions close up when a
     * feature check fails: with events off and the other targets on, the item with id 3 sits at
     * position 2. The two chat targets are always present.
     */
    private static ArrayList<ShareItem> getShareList() {
        ArrayList<ShareItem> result = new ArrayList<ShareItem>();
        ShareItem wechat = new ShareItem(0, 2131165980, 2130839188);
        ShareItem wechatMoment = new ShareItem(1, 2131166016, 2130839193);
        ShareItem event = new ShareItem(2, 2131165990, 2130839191);
        ShareItem weixiao = new ShareItem(3, 2131166330, 2130839190);
        ShareItem alivideo = new ShareItem(4, 2131166402, 2130839184);
        
        result.add(wechat);
        result.add(wechatMoment);
        if (FeatureCheck.supportsEvent(null)) {
        result.add(event);
        }
        if (FeatureCheck.supportsWeixiao(null)) {
        result.add(weixiao);
        }
        if (AppConfig.supportsAliyunVideo()) {
        result.add(alivideo);
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {

    }
    /**
     * post queues the SlideInTask on the anchor's UI thread, so it runs after show() has returned
     * rather than inside this call.
     */
    private void showPopupAt(final ViewGroup anchor) {
        popup.show();
        anchor.post(new SlideInTask(this, anchor));
    }

    final boolean hasTemporaryContact(){
        // Returns true only when the current user's temporary contact is non-empty. It relies on
        // getCurrentUser returning a user.
        return !StringUtils.isEmpty(SdkManager.getInstance().accountService.getCurrentUser().getTemporaryContact());
    }
    final void startVerifyPhone() {
        Intent it = new Intent(this.activity, VerfyPhoneActivity.class);
        it.putExtra("extra_start_flag", 47);
        it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.activity.startActivity(it);
    }
}
