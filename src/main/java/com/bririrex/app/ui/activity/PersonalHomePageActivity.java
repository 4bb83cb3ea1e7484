/*
 * Shows a user's profile page. The header holds the avatar, nickname, description, location, sex
 * and designation icons, fan and follow counts and a follow button, and a ViewPager below it holds
 * a shares fragment and a collections fragment. onCreate reads the user and counts from the
 * launching intent, works out isSelf, then builds the views and fills them; isSelf switches the
 * action bar icon, hides the follow button and starts the local background load. onResume starts a
 * background refresh through TaskRunner and redraws the header from the user field. Each helper
 * listener, adapter and task is built with a reference to this activity, and finish hands the user
 * back to the caller under "show_user".
 */
package com.bririrex.app.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririrex.app.ui.widget.VNetworkImageView;
import com.bririrex.app.R;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.usermgr.model.account.Attention;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.bz.usermgr.service.AccountService;
import com.bririrex.app.sdk.utils.Logger;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.TaskRunner;
import com.bririrex.app.ui.util.DialogUtils;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.fragment.CollectionFragment;
import com.bririrex.app.ui.fragment.ShareFragment;
import com.bririrex.app.ui.widget.blur.BitmapBlurUtils;
import com.bririrex.app.ui.widget.CircleNetworkImageView;
import com.bririrex.app.ui.widget.customactionbar.CustomActionBar;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;
import com.bririrex.app.ui.widget.stickyNavLayout.StickyNavLayout;

import java.io.File;
import java.text.MessageFormat;

@SuppressLint("NewApi")
public class PersonalHomePageActivity extends AbsActionbarActivity implements View.OnClickListener {
    private static final String         TAG          = "PersonalHomePageActivity";
    private StickyNavLayout             stickyNavLayout;
    LinearLayout                        headerLayout;
    private TextView                    shareCountText;
    private TextView                    collectionCountText;
    private View                        shareIndicator;
    private View                        collectionIndicator;
    private TextView                    fansCountText;
    private TextView                    followCountText;
    private ImageView                   designationIcon;
    private CircleNetworkImageView      avatarView;
    private EmojiconTextView            nicknameView;
    private EmojiconTextView            descriptionView;
    private EmojiconTextView            locationView;
    private ImageView                   sexIcon;
    private View                        attentionLayout;
    private ImageView                   attentionIcon;
    private TextView                    attentionText;
    CustomActionBar                     actionBar;
    ViewPager                           viewPager;
    private PersonalPagerAdapter        pagerAdapter;
    FrameLayout                         contentFrame;
    View                                dividerView;
    /**
     * Slot 0 holds the ShareFragment and slot 1 the CollectionFragment. Both stay null until
     * createFragments runs, which happens after initViews has attached the pager adapter.
     */
    Fragment[]                          fragments    = new Fragment[2];
    User                                user;
    Attention                       attention;
    /**
     * Half the screen width in pixels, set by initDividerWidth; a 1080 px wide screen gives 540.
     */
    int                                 halfScreenWidth;

    /**
     * Filled from the "num_shares" and "num_collections" extras, which default to 0 when absent.
     */
    int                                 sharedNum    = 0;
    int                                 collectionNum= 0;

    /**是否为用户自己*/
    boolean                             isSelf       = false;

    /**
     * Set by loadLocalBackground. When it is true on the user's own page, loadCoverImage returns
     * without starting a CoverLoadTask.
     */
    private boolean                     hasLocalBackground = false;
    /**
     * blurSourceBitmap is scratch space inside blurCover and is recycled at the end of every call.
     * Only blurredCoverBitmap outlives the call, and onDestroy recycles it.
     */
    private Bitmap                      blurSourceBitmap;
    private Bitmap                      blurredCoverBitmap;
    /**会话框是否已显示*/
    boolean                             isDialogShowing;
    /**状态栏高度*/
    int                                 statusBarHeight;

    AccountService                  userManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_home_page__layout);
        userManager = SdkManager.getInstance().accountService;

        // Must be looked up before loadIntentData, which passes isSelf to this layout.
        stickyNavLayout = (StickyNavLayout) findViewById(R.id.stickylayout);
        initStatusBarHeight();
        // Runs before the view setup below because the user and isSelf values it sets decide the
        // action bar icon, the fragments' user and every header value.
        loadIntentData();

        initViews();
        initActionBar();
        createFragments();
        updateUserInfoViews();
        updateDesignationIcon(user);
        updateSharesCount(sharedNum);
        updateCollectionsCount(collectionNum);
        updateAttentionButton();
        updateFollowCounts();
        bindAvatarLoadListener();
    }

    private void initStatusBarHeight() {
        // The status bar height is a platform dimension that is not in the app's R class, so its
        // id is looked up by name at run time in the "android" package.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = getResources().getDimensionPixelSize(resourceId);
    }

    @SuppressWarnings("deprecation")
    private void initActionBar() {
        actionBar = (CustomActionBar) findViewById(R.id.ci_actionbar);
        actionBar.setOnClickListener(this);
        // mutate gives this bar its own drawable state, so setting alpha to 0 makes only this bar
        // transparent and leaves other views that use the same background resource unchanged.
        actionBar.getBackground().mutate().setAlpha(0);
        actionBar.setTitle(getString(R.string.user_home_title));
        // onClick branches on isSelf in the same way when this function button is tapped.
        if (isSelf) {
            actionBar.setFuncBtnIcon(R.drawable.cameraender_bg);
        } else {
            actionBar.setFuncBtnIcon(R.drawable.menu_btn_set_selector);
        }
    }

    private void loadIntentData() {
        try {
            // checkIsSelf may swap this parcelled copy for the logged-in account object.
            user = getIntent().getParcelableExtra("show_user");
            sharedNum = getIntent().getIntExtra("num_shares", 0);
            collectionNum = getIntent().getIntExtra("num_collections", 0);
            checkIsSelf();
            stickyNavLayout.setIsSelf(isSelf);
            // If the "show_user" extra is missing, user is null here. The NullPointerException
            // from user.id then lands in the catch below and is logged.
            Logger.debug(TAG, "bundleUserId=" + user.id + ",sharedNum=" + sharedNum + ",collectNum=" + collectionNum);
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
    }

    private void bindAvatarLoadListener() {
        avatarView.setOnLoadedListener(new CoverLoadedListener(this));
    }

    public void updateSharesCount(int sharedNum) {
        // The count follows the label after a space only when it is positive: 0 gives the bare
        // label, and 12 gives the label followed by " 12".
        shareCountText.setText(getString(R.string.detail_statis_share) + (sharedNum > 0 ? " " + sharedNum : ""));
    }

    public void updateCollectionsCount(int collectNum) {
        collectionCountText.setText(getString(R.string.str_collection) + (collectNum > 0 ? " " + collectNum : ""));
    }

    @Override
    protected void onResume() {
        super.onResume();
        //更新用户信息
        fetchUserInfo();
        updateUserInfoViews();
        updateDesignationIcon(user);
    }

    private void initViews() {
        stickyNavLayout.setCallBack(new StickyNavCallback(this));
        contentFrame = (FrameLayout) findViewById(R.id.frame_content);
        headerLayout = (LinearLayout) findViewById(R.id.vg_header);
        shareCountText = (TextView) findViewById(R.id.tv_num_share);
        shareCountText.setOnClickListener(new OnSharesClickListener(this));
        collectionCountText = (TextView) findViewById(R.id.tv_num_collection);
        collectionCountText.setOnClickListener(new OnCollectionClickListener(this));
        shareIndicator = findViewById(R.id.iv_share);
        collectionIndicator = findViewById(R.id.iv_collection);
        initDividerWidth();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        FragmentManager fm = getSupportFragmentManager();
        pagerAdapter = new PersonalPagerAdapter(this, fm);
        viewPager.setAdapter(pagerAdapter);

        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        fansCountText = (TextView) findViewById(R.id.tv_num_fans);
        followCountText = (TextView) findViewById(R.id.tv_num_follow);
        // Both count views route to onClick, which opens the fans or follow list with the user
        // attached.
        fansCountText.setOnClickListener(this);
        followCountText.setOnClickListener(this);
        designationIcon = (ImageView) findViewById(R.id.iv_designation);
        avatarView = (CircleNetworkImageView) findViewById(R.id.civ_user_head_icon);
        avatarView.setBorderColor(getResources().getColor(R.color.green));
        avatarView.setBorderWidth(DisplayUtils.dip2px(getContext(), 1.0F));
        nicknameView = (EmojiconTextView) findViewById(R.id.tv_user_name);
        descriptionView = (EmojiconTextView) findViewById(R.id.tv_user_signature);
        locationView = (EmojiconTextView) findViewById(R.id.tv_user_city);
        avatarView.setOnClickListener(this);
        sexIcon = (ImageView) findViewById(R.id.iv_usersex);
        attentionLayout = findViewById(R.id.vg_attention_container);
        attentionIcon = (ImageView) findViewById(R.id.iv_attention);
        attentionText = (TextView) findViewById(R.id.tv_attention);
        attentionLayout.setOnClickListener(this);
    }

    @SuppressWarnings("deprecation")
    private void initDividerWidth() {
        dividerView = findViewById(R.id.iv_share_line);
        // Display.getWidth is deprecated, which is why the warning is suppressed.
        int screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();//Screen Resolution
        LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) dividerView.getLayoutParams();
        // On a 1080 px screen, halfScreenWidth is 540, the indicator width is 270 and the left
        // margin is 135. The indicator then spans 135 to 405, centred in the left half under the
        // first tab.
        halfScreenWidth = screenWidth / 2;
        mParams.width = screenWidth / 4;
        mParams.setMargins(screenWidth / 8, 0, 0, 0);
        dividerView.setLayoutParams(mParams);
    }

    /**
     * Needs the user from loadIntentData; both fragments receive the same User reference.
     */
    private void createFragments() {
        ShareFragment shareFragment = new ShareFragment();
        CollectionFragment collectionFragment = new CollectionFragment();
        fragments[0] = shareFragment;
        fragments[1] = collectionFragment;
        shareFragment.setUser(user);
        collectionFragment.setUser(user);
    }
    
    /**
     * isSelf is true only when the shown user matches the current account by simpleEquals and that
     * account is logged on. A null on either side gives false.
     */
    private boolean checkIsSelf() {
        if (user == null || SdkManager.getInstance().accountService.getCurrentUser() == null) {
            isSelf = false;
        } else {
            isSelf = user.simpleEquals(SdkManager.getInstance().accountService.getCurrentUser()) && SdkManager.getInstance().accountService.getCurrentUser().isLogon;
            if (isSelf) {
                user = SdkManager.getInstance().accountService.getCurrentUser();
            }
        }
        return isSelf;
    }

    /**
     * White text and a visible indicator mark the active tab. The other tab gets green1 text and
     * an INVISIBLE indicator, which still keeps its layout space.
     */
    public void showSharesTab() {
        shareCountText.setTextColor(getResources().getColor(R.color.white));
        collectionCountText.setTextColor(getResources().getColor(R.color.green1));
        shareIndicator.setVisibility(View.VISIBLE);
        collectionIndicator.setVisibility(View.INVISIBLE);
    }

    public void showCollectionsTab() {
        shareCountText.setTextColor(getResources().getColor(R.color.green1));
        collectionCountText.setTextColor(getResources().getColor(R.color.white));
        shareIndicator.setVisibility(View.INVISIBLE);
        collectionIndicator.setVisibility(View.VISIBLE);
    }
    Bitmap blurCover(Bitmap source) {
        System.currentTimeMillis();
        int width = source.getWidth();
        int height = source.getHeight();
        // minEdge is the shorter side; the crop below is sized from it.
        int minEdge = width >= height ? height : width;
        blurSourceBitmap = Bitmap.createBitmap((int) (width / 8.0F), (int) (height / 8.0F), Bitmap.Config.RGB_565);
        Canvas cas = new Canvas(blurSourceBitmap);
        cas.scale(1 / 8f, 1 / 8f);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        cas.drawBitmap(blurSourceBitmap, 0, 0, paint);
        // When the source is not recycled, the full-size copy blurred with radius 15 becomes the
        // bitmap that is cropped.
        if (!source.isRecycled()) {
            blurSourceBitmap = BitmapBlurUtils.blur(source, 15, true);
        }
        try {
            // Crops the square inscribed in a circle of diameter minEdge, inset a few pixels: each
            // offset is minEdge·(1 − √2/2)/2 + 4 and the side is minEdge·√2/2 − 6. With minEdge
            // 400 the offset is 62 and the side is 276.
            blurredCoverBitmap = Bitmap.createBitmap(blurSourceBitmap, (int) (minEdge * (1 - Math.sqrt(2) / 2)
                    / 2 + 4), (int) (minEdge * (1 - Math.sqrt(2) / 2) / 2 + 4), (int) (minEdge * (Math.sqrt(2) / 2) - 6),
                    (int) (minEdge * (Math.sqrt(2) / 2) - 6));
        } catch (IllegalArgumentException e) {
            // createBitmap throws IllegalArgumentException when the region exceeds the bitmap. The
            // error is then logged and the earlier blurredCoverBitmap value, null on the first
            // call, is returned.
            Logger.debug(TAG, e.toString());
        } finally {
            // Runs whether or not the crop succeeded, so the intermediate bitmap is released on
            // every path.
            blurSourceBitmap.recycle();
        }
        return blurredCoverBitmap;
    }

    /**
     * 获取用户最新信息
     */
    private void fetchUserInfo() {
        TaskRunner.execute(new UserInfoLoadTask(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug(TAG, "requestCode=" + requestCode + ",resultCode=" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the code used when the own-page menu button opens UserInfoActivity.
        // The header is redrawn whatever the result code is.
        switch (requestCode) {
            case 1:
                updateUserInfoViews();
                break;
        }
    }

    /**
     * The avatar and each text field fall back to a drawable or string resource when the user's
     * value is empty.
     */
    void updateUserInfoViews() {
        if (!StringUtils.isEmpty(user.coverPath)) {
            avatarView.setImageUrl(user.coverPath);
        } else {
            avatarView.setImageResource(R.drawable.ic_headportrait);
        }

        // The own page also loads its background here, and that step in turn decides whether the
        // cover is loaded.
        if (isSelf) {
            loadLocalBackground();
        }

        if (!StringUtils.isEmpty(user.getShowNickName())) {
            nicknameView.setString(user.getShowNickName());
        } else {
            nicknameView.setString(R.string.my_defalut_nick);
        }

        if (!StringUtils.isEmpty(user.des)) {
            descriptionView.setString(user.des);
        } else {
            descriptionView.setString(R.string.my_default_des);
        }

        if (!StringUtils.isEmpty(user.location)) {
            locationView.setText(user.location);
        } else {
            locationView.setText(R.string.my_default_loc);
        }

        if (user.sex == 1) {// 男
            sexIcon.setVisibility(View.VISIBLE);
            sexIcon.setImageResource(R.drawable.ic_male);
        } else if (user.sex == 2) {// 女
            sexIcon.setVisibility(View.VISIBLE);
            sexIcon.setImageResource(R.drawable.ic_female);
        } else {
            // Any other sex value hides the icon with GONE, so it takes no header space.
            sexIcon.setVisibility(View.GONE);
        }
    }

    private void loadLocalBackground() {
        // If the background file exists it is loaded on a TaskRunner thread; otherwise the cover
        // loads through the avatar view.
        if (new File(user.getLocalBgPath()).exists()) {
            hasLocalBackground = true;
            TaskRunner.execute(new LocalBackgroundLoadTask(this));
        } else {
            // The flag is cleared before loadCoverImage is called, so that method's early return
            // does not trigger from this branch.
            hasLocalBackground = false;
            loadCoverImage(avatarView);
        }
    }

    final void updateFollowCounts() {
        Logger.debug(TAG, "inviteNum=" + user.inviteNum + ",followNum" + user.followNum);
        // MessageFormat puts the count into {0} of the resource pattern. A numeric count gets
        // locale grouping, so 1234 reads "1,234" in an English locale.
        fansCountText.setText(MessageFormat.format(getString(R.string.info_fans_num), user.inviteNum));
        followCountText.setText(MessageFormat.format(getString(R.string.info_follow_num), user.followNum));
    }

    /**
     * Only designation type 5 has a badge. Any other type leaves resourceId at -1, which fails the
     * positive check and hides the icon.
     */
    private void updateDesignationIcon(User user) {
        int resourceId = -1;
        switch (user.getShowDesignationType()) {
            case 5:
                resourceId = R.drawable.mader_label;
                break;
            default:
                break;
        }
        if (resourceId > 0) {
            designationIcon.setVisibility(View.VISIBLE);
            designationIcon.setImageResource(resourceId);
        } else {
            designationIcon.setVisibility(View.GONE);
        }
    }

    final void updateAttentionButton() {
        if (isSelf) {
            attentionLayout.setVisibility(View.GONE);
        } else {
            attentionLayout.setVisibility(View.VISIBLE);
            // The Attention is built from the user once and then kept, so later calls read its
            // stored attentionType.
            if(attention == null) {
                attention = new Attention(user);
            }
            // Types 1 and 2 both show the grey "unfollow" label, each with its own icon. Any other
            // value shows the green "follow" label.
            switch (attention.attentionType) {
                case 1:
                    attentionIcon.setImageResource(R.drawable.ic_attention_greey);
                    attentionText.setText(R.string.unfollow);
                    attentionText.setTextColor(getResources().getColor(R.color.fl_grey));
                    break;
                case 2:
                    attentionIcon.setImageResource(R.drawable.ic_attention_be_attention);
                    attentionText.setText(R.string.unfollow);
                    attentionText.setTextColor(getResources().getColor(R.color.fl_grey));
                    break;
                default:
                    attentionIcon.setImageResource(R.drawable.ic_add_attenction_green);
                    attentionText.setText(R.string.follow);
                    attentionText.setTextColor(getResources().getColor(R.color.fl_green));
                    break;
            }
        }
    }

    @Override
    public void finish() {
        // Every finish, including the back button path in onClick, returns the current user under
        // "show_user" with RESULT_OK in the launching intent.
        Intent it = getIntent();
        it.putExtra("show_user", user);
        setResult(Activity.RESULT_OK, it);
        super.finish();
    }

    @Override
    protected boolean shouldApplyDefaultStyle() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // finish also adds "show_user", so this result carries the user under both keys.
            case R.id.actionbar_back:
                Intent it = getIntent();
                it.putExtra("user_from_other", user);
                setResult(Activity.RESULT_OK, it);
                finish();
                break;
            case R.id.actionbar_menu:// 点击了右上角按钮
                if (isSelf) {
                    Intent intent = new Intent(getContext(), UserInfoActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivityForResult(intent, 1);
                } else {
                    showAvatarOptions();
                }
                break;
            case R.id.civ_user_head_icon:
                String localCoverPath = "";
                String remoteCoverPath = "";
                // The local cover is preferred when its path is set and the file exists; otherwise
                // the remote path is used if set. At most one of the two extras is non-empty, and
                // both are empty when neither source exists.
                if(!StringUtils.isEmpty(user.localCoverPath) && new File(user.localCoverPath).exists()) {
                    localCoverPath = user.localCoverPath;
                }else if(!StringUtils.isEmpty(user.coverPath)) {
                    remoteCoverPath = user.coverPath;
                }
                Intent intent = new Intent(this, AvataActivity.class);
                intent.putExtra("avata_remote", remoteCoverPath);
                intent.putExtra("avata_local", localCoverPath);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_from_bottom_no_alpha, R.anim.slide_out_to_bottom_no_alpha);
                break;
            case R.id.vg_container_userinfo:// 进去个人资料
                // Started without a result, so onActivityResult does not fire for it; onResume
                // redraws the header on return.
                intent = new Intent(getContext(), UserInfoActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case R.id.tv_num_fans:// 点击了粉丝界面
                intent = new Intent(this, UserFansActivity.class);
                intent.putExtra("extra_user", user);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_from_bottom_no_alpha, R.anim.slide_out_to_bottom_no_alpha);
                break;
            case R.id.tv_num_follow:// 点击了关注界面
                intent = new Intent(this, UserFollowActivity.class);
                intent.putExtra("extra_user", user);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_from_bottom_no_alpha, R.anim.slide_out_to_bottom_no_alpha);
                break;
            case R.id.vg_attention_container:
                showConfirmDialog();
                break;
        }
    }

    public void showConfirmDialog() {
        // This method only reads the flag; while it is true, taps on the follow button do nothing.
        if (isDialogShowing)
            return;
        DialogUtils.show(this, new ConfirmDialogAction(this));
    }

    /**
     * Initialised at construction, before onCreate, and shared by every options dialog this
     * activity shows.
     */
    private DialogInterface.OnClickListener dialogClickListener = new DialogClickListener(this);

    private void showAvatarOptions() {
        // The listener receives position 0 or 1, matching the order of this array.
        String[] options = {getString(R.string.return_setting_menu), getString(R.string.eliminate_menu)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(options, dialogClickListener);
        builder.show();
    }

    /**
     * Renders a view into a new RGB_565 bitmap at its layout-param size, or returns null when the
     * allocation runs out of memory.
     */
    public static Bitmap captureView(View v) {
        Bitmap bmp = null;
        try {
            // The layout params must hold positive pixel sizes. MATCH_PARENT and WRAP_CONTENT are
            // negative constants, and createBitmap throws IllegalArgumentException for them, which
            // is not caught here.
            bmp = Bitmap.createBitmap(v.getLayoutParams().width, v.getLayoutParams().height, Bitmap.Config.RGB_565);
            Canvas cas = new Canvas(bmp);
            // Lays the view out at the origin so that draw has valid bounds, which replaces the
            // view's current position.
            v.layout(0, 0, v.getLayoutParams().width, v.getLayoutParams().height);
            v.draw(cas);
        } catch (OutOfMemoryError e) {
            Logger.e(TAG, e);
            bmp = null;
        }
        return bmp;
    }

    @Override
    protected void onDestroy() {
        // Each bitmap is recycled only if it is set, and its field is cleared so nothing reuses it
        // afterwards.
        if (coverBitmap != null) {
            coverBitmap.recycle();
            coverBitmap = null;
            System.gc();
        }
        if (blurredCoverBitmap != null) {
            blurredCoverBitmap.recycle();
            blurredCoverBitmap = null;
            System.gc();
        }
        super.onDestroy();
    }

    /**
     * No method of this class assigns it; onDestroy recycles it when it is set.
     */
    Bitmap coverBitmap;
    private void loadCoverImage(final VNetworkImageView coverImageView) {
        // Skipped on the own page when a local background exists, because LocalBackgroundLoadTask
        // supplies the image then.
        if (isSelf && hasLocalBackground) {
            return;
        }
        TaskRunner.execute(new CoverLoadTask(this, coverImageView));
    }

    public int measureHeaderHeight() {
        // UNSPECIFIED with size 0 lets the header take its full natural height whatever its parent
        // allows. This call also replaces the header's last measured size.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        headerLayout.measure(w, h);
        return headerLayout.getMeasuredHeight();
    }
}
