/*
 * Drives the personal "mine" tab: it fills in the user's profile, counts, points and red-dot
 * badges, and turns taps into navigation to other screens. onCreateView inflates the layout into
 * rootView, which every findViewSafe lookup depends on, then registers this fragment as an
 * EventHandler with the account, feature, version, push and track managers; onDestroy unregisters
 * from each of them. Refreshes run from onResume and from onVisibilityChanged(true), both calling
 * refreshUserInfo and then refreshBadges. handleEvent posts incoming events to the UI handler or
 * hands them to background tasks through TaskRunner. Those tasks receive this fragment, and
 * counters such as shareCount and collectionCount are state shared between them, bindUser and
 * onClick.
 */
package com.bririrex.app.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bririrex.app.R;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.SdkConfig;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.feature.service.FeatureManager;
import com.bririrex.app.sdk.bz.paiyouq.trace.TrackManager;
import com.bririrex.app.sdk.bz.device.util.FeatureGate;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.event.EventHandler;
import com.bririrex.app.sdk.core.feature.FeatureCheck;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.TaskRunner;
import com.bririrex.app.sdk.utils.config.ConfigReader;
import com.bririrex.app.ui.activity.AbsActionbarActivity;
import com.bririrex.app.ui.activity.AvataActivity;
import com.bririrex.app.ui.activity.LogonActivity;
import com.bririrex.app.ui.activity.MineCollectActivity;
import com.bririrex.app.ui.activity.MineShareActivity;
import com.bririrex.app.ui.activity.MyJourneyActivity;
import com.bririrex.app.ui.activity.PersonalHomePageActivity;
import com.bririrex.app.ui.activity.PushMsgShowActivity;
import com.bririrex.app.ui.activity.SlideAboutActivity;
import com.bririrex.app.ui.activity.SlideSettingActivity;
import com.bririrex.app.ui.activity.UserFansActivity;
import com.bririrex.app.ui.activity.UserFollowActivity;
import com.bririrex.app.ui.activity.UserPointActivity;
import com.bririrex.app.ui.activity.WebActivity;
import com.bririrex.app.ui.third.roadeyes.activity.UserInfoActivityRE;
import com.bririrex.app.ui.util.DialogUtils;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.util.ToastUtils;
import com.bririrex.app.ui.widget.CircleNetworkImageView;
import com.bririrex.app.ui.widget.DriveScoreLayout;
import com.bririrex.app.ui.widget.emojicon.EmojiconTextView;

import java.io.File;
import java.util.HashMap;

/** 
 * 个人界面
 * @ClassName:MineFragment 
 */
public class MineFragment extends AbsTabFragment implements View.OnClickListener, EventHandler{
    /**
     * Captured once in onCreateView; updatePoints and the avatar click read it, while
     * refreshUserInfo fetches a fresh user from the account service instead.
     */
    User currentUser;
	CircleNetworkImageView avatarImage;
	EmojiconTextView nickNameText;
	private TextView  infoText;
	private EmojiconTextView signatureText;
	private ImageView genderIcon, designationIcon;
	private TextView worksCountText;
    private TextView collectCountText;
    private TextView fansCountText;
    private TextView followCountText;
    TextView loginStatusText;
    private TextView pointsText, pointsLabelText;
    ImageView loginArrowView;
    RelativeLayout loginContainer;
    View loginPromptView;
    /**
     * shareCount and collectionCount are shown by bindUser and passed to the personal home page;
     * shareCount > 0 also decides whether the works list can be opened.
     */
    int shareCount = 0;
    int collectionCount = 0;
    int pendingCount = 0;
    int unreadCount = 0;
    int messageCount = 0;
    /**
     * Drives updateMenuIcon: any value above zero selects the message icon with a number badge.
     */
    int unreadMessageCount = 0;
	private ImageView updateRedDot, storeRedDot;

	private FeatureManager featureManager;
	TrackManager paiyouqManager;
	/**
	 * Keys are "update", "appStore" and "devStore", all written by refreshBadges; hasAnyBadge
	 * returns false while the map is still empty.
	 */
	public HashMap<String, Boolean> badgeStates = new HashMap<String, Boolean>();
    /**
     * Null until onPrepareMenu runs, which is why updateMenuIcon checks it first.
     */
    private Menu optionsMenu;
    private View rootView;
    DriveScoreLayout driveScoreLayout;
    /**
     * Inflated separately from rootView and never added to it here; the host gets it through
     * getPointsView.
     */
    private View pointsView;
    private View pointsContainerView;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
	    // Inflated with no parent; rootView must be set before any findViewSafe call below,
	    // because findViewSafe returns null until then.
	    rootView = inflater.inflate(R.layout.mine_fragment, null);
	    storeRedDot = (ImageView) findViewSafe(R.id.store_red_dot);
	    updateRedDot = (ImageView) findViewSafe(R.id.upgrade_red_dot);
	    driveScoreLayout = (DriveScoreLayout)findViewSafe(R.id.drive_score_layout);
	    driveScoreLayout.setOnClickListener(this);
	    findViewSafe(R.id.my_recommand_btn).setOnClickListener(this); //我推荐的
	    findViewSafe(R.id.my_favorite_btn).setOnClickListener(this);
	    findViewSafe(R.id.mine_setting_btn).setOnClickListener(this);
	    // Listeners on raw numeric view ids; onClick switches on the same literals, so the two
	    // lists must change together.
	    findViewSafe(2131624745).setOnClickListener(this);
	    findViewSafe(2131625839).setOnClickListener(this);
	    findViewSafe(2131625837).setOnClickListener(this);
	    findViewSafe(R.id.mine_about_btn).setOnClickListener(this);
	    findViewSafe(2131624727).setOnClickListener(this);
	    findViewSafe(2131624729).setOnClickListener(this);
	    findViewSafe(R.id.my_inform_btn_have_see).setOnClickListener(this);
	    findViewSafe(2131625834).setOnClickListener(this);
	    findViewSafe(2131625044).setOnClickListener(this);
	    findViewSafe(2131625824).setOnClickListener(this);
	    findViewSafe(2131625851).setOnClickListener(this);
	    genderIcon = (ImageView) findViewSafe(R.id.gender_icon);
	    designationIcon = (ImageView) findViewSafe(R.id.designation_icon);
		nickNameText = (EmojiconTextView) findViewSafe(R.id.nick_name_text);
		loginContainer = (RelativeLayout)findViewSafe(R.id.login_show_info);
		loginContainer.setOnClickListener(this);
		signatureText = (EmojiconTextView) findViewSafe(R.id.signature_text);
		worksCountText = (TextView) findViewSafe(R.id.works_count_text);
	    collectCountText = (TextView) findViewSafe(R.id.collect_count_text);
	    fansCountText = (TextView)findViewSafe(R.id.tv_fans);
	    fansCountText.setOnClickListener(this);
	    followCountText = (TextView)findViewSafe(R.id.tv_follow);
	    followCountText.setOnClickListener(this);
	    infoText = (TextView) findViewSafe(R.id.user_info_text);
	    loginStatusText = (TextView) findViewSafe(R.id.logined_text);
	    loginArrowView = (ImageView)findViewSafe(R.id.logined_text_arrow);
		avatarImage = (CircleNetworkImageView) findViewSafe(R.id.avatar_image);
		avatarImage.setOnClickListener(this);
		avatarImage.setBorderColor(getResources().getColor(R.color.white_fffffffff));
        avatarImage.setBorderWidth(DisplayUtils.dip2px(getHostContext(), 1.0F));
        // Must follow the loginContainer lookup above, because the logged-out branch adds the
        // login prompt into that container.
        updateMenuVisibility();
		// featureManager has to be assigned before the registrations below and before
		// refreshBadges uses it in onResume.
		featureManager = SdkManager.getInstance().featureManager;
		paiyouqManager = TrackManager.getInstance();
		currentUser = SdkManager.getInstance().accountService.getCurrentUser();
		// Each id registered here has a matching case in handleEvent; an id registered without a
		// case is silently ignored there.
		SdkManager.getInstance().accountService.register(655361, this);
        SdkManager.getInstance().accountService.register(655362, this);
        SdkManager.getInstance().accountService.register(655363, this);
		featureManager.register(327936, this);
	    featureManager.register(328192, this);
		SdkManager.getInstance().versionManager.register(459009, this);
		SdkManager.getInstance().pushService.register(917505, this);
		paiyouqManager.register(TrackManager.EVENT_TRACKS_CHANGED, this);
		// Runs last because updatePoints reads currentUser, which is only set a few lines above.
		initPointsView(inflater);
	    return rootView;
	}
	
	/**
	 * Both the points value and its label use this fragment as click listener, and onClick routes
	 * them to the same points case.
	 */
	private void initPointsView(LayoutInflater inflater) {
        pointsView = inflater.inflate(R.layout.layout_fragment_points, null);
        pointsContainerView = pointsView.findViewById(R.id.layout_fragment_points);
        pointsText = (TextView)pointsView.findViewById(R.id.tv_points);
        pointsLabelText = (TextView)pointsView.findViewById(R.id.tv_points_pre);
        pointsText.setOnClickListener(this);
        pointsLabelText.setOnClickListener(this);
        updatePoints();
    }
	
	/**
	 * The total is shown only if all four checks pass. For example, a logged-on user whose point
	 * is null gets both views set to GONE. It uses the currentUser captured at creation, not a
	 * fresh lookup.
	 */
	final void updatePoints() {
	    if(currentUser != null && currentUser.isLogon && currentUser.point != null && FeatureCheck.isPointSupported(null)) {
    	    pointsText.setVisibility(View.VISIBLE);
    	    pointsLabelText.setVisibility(View.VISIBLE);
    	    pointsText.setText(currentUser.point.totalPoints + "");
	    } else {
	        pointsText.setVisibility(View.GONE);
            pointsLabelText.setVisibility(View.GONE);
	    }
	}
	
	/**
	 * The user must not be null, since its fields are read directly. The counts show whatever
	 * shareCount and collectionCount hold now, which is 0 straight after refreshUserInfo resets
	 * them, until a counting task changes them.
	 */
	void bindUser(User user) {
		nickNameText.setString(user.nickName);
		signatureText.setVisibility(View.VISIBLE);
	    collectCountText.setText("收藏:" + collectionCount);
	    worksCountText.setText("作品:" + shareCount);
	    if (!StringUtils.isEmpty(user.des)) {
	        signatureText.setString(user.des);
        } else {
        	// The placeholder is set only while the fragment is attached; otherwise the signature
        	// keeps its previous text.
        	if (isAdded()) {
				signatureText.setString(getStr(R.string.user_des_empty_text));
			}  
        }
	    // sex 1 gives the male icon and 2 the female icon. Any other value makes the icon
	    // INVISIBLE, which still keeps its space in the layout, unlike GONE.
	    if (user.sex == 1) {
	    	genderIcon.setVisibility(View.VISIBLE);
			genderIcon.setImageResource(R.drawable.ic_male);
		} else if (user.sex == 2) {
			genderIcon.setVisibility(View.VISIBLE);
			genderIcon.setImageResource(R.drawable.ic_female);
		} else {
			genderIcon.setVisibility(View.INVISIBLE);
		}
		// The local file is used only if the path is non-empty and the file exists; otherwise the
		// default avatar is shown, and the remote coverPath is not loaded here.
		if (!StringUtils.isEmpty(user.localCoverPath)&&new File(user.localCoverPath).exists()) {
			avatarImage.setImageDrawable(Drawable.createFromPath(user.localCoverPath));
		} else {
			avatarImage.setImageResource(R.drawable.default_avatar);
		}
		
		updateDesignation(user);
	}

	private void updateDesignation(User user) {
		// -1 marks "no icon". Android resource ids are positive, so the > 0 test below separates a
		// real drawable from this value.
		int designationIconId = -1;
		switch (user.getShowDesignationType()) {
		// Only designation type 5 maps to an icon; every other type hides the view.
		case 5:
			designationIconId = R.drawable.ic_label_record;
			break;
		default:
			break;
		}
		if (designationIconId > 0) {
			designationIcon.setVisibility(View.VISIBLE);
			designationIcon.setImageResource(designationIconId);
		} else {
			designationIcon.setVisibility(View.GONE);
		}
	}
	
	@Override
	public View getPointsView() {
        return pointsView;
    }
	
	/**
	 * Runs once, from onCreateView. Each entry is first shown only if its URL string is non-empty
	 * and its feature check passes. Later lines can override earlier ones: favorite and recommend
	 * are then hidden unconditionally, and the simple-mode and social blocks hide more.
	 */
	private void updateMenuVisibility() {
	    String url = getStr(R.string.url_recomend_mine);        //我推荐的
        findViewSafe(R.id.my_recommand_btn).setVisibility(!StringUtils.isEmpty(url) && FeatureCheck.isRecommendSupported(null)?View.VISIBLE:View.GONE);
        url = getStr(R.string.url_reviews_bad); 				//违章举报
        findViewSafe(R.id.my_inform_btn).setVisibility(!StringUtils.isEmpty(url) && FeatureCheck.isInformSupported(null)?View.VISIBLE:View.GONE);
        url = getStr(R.string.url_txgz); //这里是对应的 【驾车必备】
        // The favorite button stays hidden until onVisibilityChanged(true) re-evaluates it.
        findViewSafe(R.id.my_favorite_btn).setVisibility(View.GONE);
        findViewSafe(R.id.my_recommand_btn).setVisibility(View.GONE);
        findViewSafe(2131625849).setVisibility(View.GONE);
        ((TextView)findViewSafe(R.id.my_journey_text)).setText(String.format(getStr(R.string.my_works_text), "0"));
        ((TextView)findViewSafe(R.id.my_recommand_text)).setText(String.format(getStr(R.string.my_recommend_text), "0"));
        ((TextView)findViewSafe(R.id.my_favorite_text)).setText(String.format(getStr(R.string.my_collect_text), "0"));

        if(!SdkManager.getInstance().accountService.isLogon()){//未登录时显示登录提示
            // When logged out, every existing child of the container is hidden and the prompt view
            // is added, centered, in their place.
            int count = loginContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                loginContainer.getChildAt(i).setVisibility(View.GONE);
            }
            loginPromptView = View.inflate(getActivity(), R.layout.mine_login_prompt_layout, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            loginContainer.addView(loginPromptView, params);
            loginPromptView.setOnClickListener(new LogoutClickListener(this));
        }
        
        // Simple mode, or the "function_support_onroad" flag being false, hides these sections,
        // including the inform button shown at the top of this method. It also sets a 12dp top
        // margin on cons_my_msf_btn.
        if (SdkConfig.isSimpleMode() || !ConfigReader.getBoolean("app", "function_support_onroad")) {
            findViewSafe(2131624722).setVisibility(View.GONE);
            findViewSafe(2131624726).setVisibility(View.GONE);
            findViewSafe(2131625843).setVisibility(View.GONE);
            findViewSafe(R.id.my_inform_btn).setVisibility(View.GONE);
            LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) findViewSafe(R.id.cons_my_msf_btn).getLayoutParams();
            lParams.topMargin = DisplayUtils.dip2px(getHostContext(), 12.0F);
            findViewSafe(R.id.cons_my_msf_btn).setLayoutParams(lParams);
        }
        
        if(!SdkConfig.isMyCarSupported()){
            findViewSafe(R.id.mine_my_car_btn).setVisibility(View.GONE);
        }else {
            findViewSafe(R.id.mine_my_car_btn).setVisibility(View.VISIBLE);
        }
        
        // This block has to stay after the my-car check: it hides the my-car button even if that
        // check showed it, and it shows the scan entry instead.
        if(!SdkConfig.isSocialSupported()){//不支持时隐藏社交相关入口
            findViewSafe(2131624722).setVisibility(View.GONE);
            findViewSafe(2131624726).setVisibility(View.GONE);
            findViewSafe(R.id.mine_my_car_btn).setVisibility(View.GONE);
            LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) findViewSafe(R.id.cons_my_msf_btn).getLayoutParams();
            lParams.topMargin = DisplayUtils.dip2px(getHostContext(), 12.0F);
            findViewSafe(R.id.cons_my_msf_btn).setLayoutParams(lParams);
            findViewSafe(R.id.mine_my_car_scan).setVisibility(View.VISIBLE);
        }
	}
	
	/**
	 * The update dot is shown when versionManager.updateList is non-empty. The store dot is shown
	 * when either store feature reports a red point; for example appStore false and devStore true
	 * still shows it.
	 */
	final void refreshBadges() {
    	badgeStates.put("update", !SdkManager.getInstance().versionManager.updateList.isEmpty());

    	updateRedDot.setVisibility(badgeStates.get("update") ? View.VISIBLE : View.GONE);
    	badgeStates.put("appStore", featureManager.hasRedPoint(1282));
    	badgeStates.put("devStore", featureManager.hasRedPoint(1281));

    	storeRedDot.setVisibility((badgeStates.get("appStore") || badgeStates.get("devStore")) ? View.VISIBLE : View.GONE);

		((AbsActionbarActivity)activity).handleAction(16908545, this);
    }

    @Override
	public void onDestroy() {
		super.onDestroy();
		// There is one unregister for each manager that onCreateView registered with.
		featureManager.unregister(this);
		paiyouqManager.unregister(this);
		SdkManager.getInstance().accountService.unregister(this);
        SdkManager.getInstance().versionManager.unregister(this);
        SdkManager.getInstance().pushService.unregister(this);
	}
	
	@Override
	public boolean handleEvent(int messageId, Object msgObj) {
		switch (messageId) {
		case 327936:
            runCallback(new MineRefreshRunnable(this));
			break;
		case 328192:
            runCallback(new MineRefreshRunnable(this));
			break;
		case 459009:
			runCallback(new MineRefreshRunnable(this));
			break;
		case 655361:
            VApplication.getInstance().uiHandler.post(new MineUserUpdater(this, msgObj));
			break;
		case 655362:
            VApplication.getInstance().uiHandler.post(new MineLoginPromptRunnable(this));
            break;
        case 655363:
            VApplication.getInstance().uiHandler.post(new CoverImageRunnable(this, msgObj));
            break;
		case 917505:
		    requestCountRefresh(false);
            break;
        case TrackManager.EVENT_TRACKS_CHANGED:
	        requestDataRefresh();
		    break;
		default:
			break;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
	    // Each case builds its own intent; most use CLEAR_TOP, while the profile, follow, fans and
	    // points screens use SINGLE_TOP.
	    Intent intent = null;
		switch (v.getId()) {
		case 2131625851:
            DialogUtils.show(getActivity(), new ActiveMyCallback(this));
			break;
		case R.id.drive_score_layout:
		    startActivity(new Intent(activity, MyJourneyActivity.class));
		    break;
		case R.id.my_recommand_btn://我推荐的
		    intent = new Intent(getActivity(), WebActivity.class);
		    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("web_url",getStr(R.string.url_recomend_mine));
            intent.putExtra("title",getStr(R.string.my_recommend_activity));
            startActivity(intent);
            break;
        case 2131624745://违章举报
            intent = new Intent(getActivity(), WebActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("web_url",getStr(R.string.url_reviews_bad));
            intent.putExtra("title",getStr(R.string.online_inform_review));
            startActivity(intent);
            break;
        case R.id.my_favorite_btn:
            intent = new Intent(getActivity(), WebActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("web_url",getStr(R.string.url_txgz));
            intent.putExtra("title",getStr(R.string.must_for_driving));
            startActivity(intent);
            break;
        case R.id.mine_setting_btn: //设置
            intent = new Intent(getActivity(), SlideSettingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            break;
        case R.id.mine_about_btn: //关于
            intent = new Intent(getActivity(), SlideAboutActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            break;
        case R.id.avatar_image: // 头像显示
            // The local file wins if it exists; otherwise the remote path is used. Both extras are
            // always sent, with the unused one empty, and nothing opens when currentUser is null.
            String localPath = "", remotePath = "";
            if (currentUser != null) {
                if (!StringUtils.isEmpty(currentUser.localCoverPath) && new File(currentUser.localCoverPath).exists()){
                    localPath = currentUser.localCoverPath;
                } else if (!StringUtils.isEmpty(currentUser.coverPath)) {
                    remotePath = currentUser.coverPath;
                }
                intent = new Intent(getActivity(), AvataActivity.class);
                intent.putExtra("avata_remote", remotePath);
                intent.putExtra("avata_local", localPath);
                startActivity(intent);
            }

            break;
		case 2131624727:
		case 2131625837:// 收藏
            intent = new Intent(getActivity(), MineCollectActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case 2131624729:
		case 2131625839:
		    // The works list opens only for a logged-on user with shareCount above 0, as set by
		    // the last counting task; otherwise a toast explains why it did not open.
		    if(SdkManager.getInstance().accountService.isLogon()){ //已经登录
		        if(shareCount > 0){
		            intent = new Intent(getActivity(), MineShareActivity.class);
		            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		            startActivity(intent);
		        }else {
		            ToastUtils.show(R.string.share_work_tips); //没有作品时提示
		        }
            }else{
                ToastUtils.show(R.string.share_work_to_login);
            }
			break;
		case R.id.my_inform_btn_have_see:
			intent = new Intent(getActivity(), PushMsgShowActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
        case R.id.login_show_info:
            // The paiyouService listener is cleared before either navigation branch runs.
            SdkManager.getInstance().accountService.paiyouService.setListener(null);
            if (SdkManager.getInstance().accountService.isLogon()) {
                User user = SdkManager.getInstance().accountService.getCurrentUser();
                String nickName = (user == null ? "" : user.nickName);
                nickNameText.setString(nickName);
                //个人中心
                if (SdkConfig.isRoadEyes()) {
                    intent = new Intent(getActivity(), UserInfoActivityRE.class);
                } else {
                    intent = new Intent(getActivity(), PersonalHomePageActivity.class);
                    // Passes the current counters so the home page can show the same counts as
                    // this tab.
                    intent.putExtra("show_user", user);
                    intent.putExtra("num_shares", shareCount);
                    intent.putExtra("num_collections", collectionCount);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else {// 登录
                if (SdkConfig.logonFlag) {
                    intent = new Intent(getActivity(), LogonActivity.class);
                } else {
                    intent = new Intent(getActivity(), LogonActivity.class);
                }
                // Sets the nickname hint before leaving for logon, so the tab shows the hint if
                // the user comes back without logging in.
                nickNameText.setHint(getStr(R.string.mine_nick_name_hint));
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
            break;
        case R.id.tv_follow:
            intent = new Intent(getActivity(), UserFollowActivity.class);
            intent.putExtra("extra_user", SdkManager.getInstance().accountService.getCurrentUser());
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);    
            getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
            break;
        case R.id.tv_fans:
            intent = new Intent(getActivity(), UserFansActivity.class);
            intent.putExtra("extra_user", SdkManager.getInstance().accountService.getCurrentUser());
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);    
            getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
            break;
        case R.id.tv_points:
        case R.id.tv_points_pre:
        // The points value, its label and one numeric view all lead here. A logged-on user gets
        // the points screen; anyone else gets the logon screen, with the same slide animation.
        case 2131625044: {
            SdkManager.getInstance().accountService.paiyouService.setListener(null);
            if (SdkManager.getInstance().accountService.isLogon()) {
                intent = new Intent(getActivity(), UserPointActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
            } else {// 登录
                intent = new Intent(getActivity(), LogonActivity.class);
                nickNameText.setHint(getStr(R.string.mine_nick_name_hint));
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
            }
        }
            break;
		}
	}

	@Override
	protected boolean isSwipeEnabled() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getStr(R.string.tab_info);
	}
	
	/**
	 * Returns null before onCreateView has set rootView. Callers dereference the result without
	 * checking, so calling them that early throws.
	 */
	View findViewSafe(int id) {
		if (this.rootView == null) {
			return null;
		}
		return this.rootView.findViewById(id);
	}
	
	@Override
	public void onResume() {
		super.onResume();
        refreshUserInfo();
		refreshBadges();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	/**
	 * Starts the latest-track load first, then resets collectionCount to 0, and finishes with a
	 * synced count refresh whether or not the user is logged on.
	 */
	private void refreshUserInfo() {
	    requestDataRefresh();

		User user = SdkManager.getInstance().accountService.getCurrentUser();
		collectionCount = 0;
		if (SdkManager.getInstance().accountService.isLogon()) {
			String nickName = (user == null ? "" : user.nickName);
			nickNameText.setString(nickName);

			// Counting runs in the background while bindUser shows the counters at once, so the
			// values displayed can lag behind the task.
			if (user != null) {
				TaskRunner.execute(new MineCountsTask(this, user));
				bindUser(user);
			}
		} else {
		    // When logged out the works count is forced to 0, and the collection count is fetched
		    // by its own task.
		    shareCount = 0;
		    loginStatusText.setText(R.string.login_tip);
		    loginArrowView.setVisibility(View.INVISIBLE);
		    ((TextView)findViewSafe(R.id.my_journey_text)).setText(String.format(getStr(R.string.my_works_text), "" + shareCount));
		    TaskRunner.execute(new EnshrineCountTask(this));
			nickNameText.setString(null);
			nickNameText.setHint(getStr(R.string.mine_nick_name_hint));
			if(SdkManager.getInstance().accountService != null && user != null) {
				// Uses the local avatar file if it exists. With only a remote path, just the
				// default resource id is set and no image is loaded here.
				if (!StringUtils.isEmpty(user.localCoverPath)&&new File(user.localCoverPath).exists()) {
	                avatarImage.setImageDrawable(Drawable.createFromPath(user.localCoverPath));
	            } else if(!StringUtils.isEmpty(user.coverPath)){
	                avatarImage.setDefaultImageResId(R.drawable.default_avatar);
	            }
		    }
		}
        requestCountRefresh(true);
	}
	
	private void requestDataRefresh() {
	    TaskRunner.execute(new LatestTrackTask(this));
	}
	
    /**
     * syncFirst is true when called from refreshUserInfo and false when a push event triggers the
     * refresh.
     */
    private void requestCountRefresh(boolean syncFirst) {
        TaskRunner.execute(new MineStatsTask(this, syncFirst));
    }

	@Override
	public int getMenuResId() {
		return 2131689479;
	}

	@Override
	public void onPrepareMenu(Menu menu, boolean visible) {
		optionsMenu = menu;
		
		if(!SdkConfig.isSocialSupported()) {
			optionsMenu.findItem(R.id.slide_top_user_menu_msg).setVisible(false);
		} else {
			optionsMenu.findItem(R.id.slide_top_user_menu_msg).setVisible(visible);
			updateMenuIcon();
		}
	}
	
	/**
	 * With unreadMessageCount at 3 the numbered icon is used, and at 0 the plain one. Nothing
	 * happens if the menu or the item is missing.
	 */
	final void updateMenuIcon() {
		if(optionsMenu != null && optionsMenu.findItem(R.id.slide_top_user_menu_msg) != null) {
			if (unreadMessageCount > 0) {
				optionsMenu.findItem(R.id.slide_top_user_menu_msg).setIcon(R.drawable.ic_user_menu_message_with_num);
			} else {
				optionsMenu.findItem(R.id.slide_top_user_menu_msg).setIcon(R.drawable.ic_user_menu_message);
			}
		}
	}
	
	@Override
	public boolean hasAnyBadge() {
	    for (Boolean hasBadge : badgeStates.values()) {
	        if (hasBadge) {
	            return true;
	        }
        }
        
        return false;
	}
	
	@Override
	public void onVisibilityChanged(boolean visible) {
	    // While the tab is hidden, nothing is refreshed.
	    if (visible) {
	        // Runs the same refresh as onResume.
	        refreshUserInfo();
	        refreshBadges();
	        
	        // This is the only place in this file that can show the favorite button again after
	        // updateMenuVisibility hid it. It needs a non-empty url_txgz and drive-guide support.
	        String url = getStr(R.string.url_txgz);
	        findViewSafe(R.id.my_favorite_btn).setVisibility(!StringUtils.isEmpty(url) && FeatureGate.isDriveGuideSupported(null) ? View.VISIBLE : View.GONE);
	    }
	}

}
