/*
 * Shows one category of Resfrag stories in a pull-to-refresh list and builds each row's media,
 * story info, parent story and traffic-event parts. The constructor copies the initial list and
 * picks a cache key, then initView inflates the layout and computes portrait-based sizes. It then
 * wires the adapter and refresh callbacks, starts the initial data task, and registers for SDK
 * events and video playback callbacks. Pull-down and pull-up run refresh or load-more tasks, held
 * back through readyState until it is ready. SDK events go through handleEvent to tasks that act
 * on fragList. onDestroy unregisters from the SDK services and writes fragList to the object cache
 * under cacheKey.
 */
package com.bririrex.app.ui.handlerview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bririrex.app.R;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.paiyouq.manager.StoryManager;
import com.bririrex.app.sdk.bz.paiyouq.model.ResObj;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.bz.report.model.ReportTypeCode;
import com.bririrex.app.sdk.event.EventHandler;
import com.bririrex.app.sdk.utils.ImageUrlUtils;
import com.bririrex.app.sdk.utils.Logger;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.TaskRunner;
import com.bririrex.app.sdk.utils.TimeFormatUtil;
import com.bririrex.app.ui.fragment.AbsFragment;
import com.bririrex.app.ui.fragment.OnRoadFramgent;
import com.bririrex.app.ui.util.DialogUtils;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.util.CacheMgr;
import com.bririrex.app.ui.util.TrafficUtils;
import com.bririrex.app.ui.video.VideoPlayListener;
import com.bririrex.app.ui.video.VideoPlayManager;
import com.bririrex.app.ui.widget.VNetworkImageView;
import com.bririrex.app.ui.widget.VVideoView;
import com.bririrex.app.ui.widget.dialog.ConfirmDialog;
import com.bririrex.app.ui.widget.dialog.DialogFactory;
import com.bririrex.app.ui.widget.pulltorefresh.Mode;
import com.bririrex.app.ui.widget.pulltorefresh.RefreshListener;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshBase;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 在路上-->发现子分类view
 */
public class OnRoadCategoryView extends AbsHandlerView implements VideoPlayListener,
		EventHandler, RefreshListener<ListView> {

	Activity activity;
	PullToRefreshListView refreshListView;
	StoryManager storyManager;
	ResfragAdapter adapter;
	int category;
	LinearLayout.LayoutParams fullParams;
	private LinearLayout.LayoutParams rowParams, thumbParams;
	int contentWidth, contentHeight, thumbRequestWidth, thumbRequestHeight;
	private int thumbWidth, thumbHeight, sidePadding;
	AbsFragment fragment;
	/**
	 * Items shown by this view, returned as the same instance by getMFragList. onResfragUpdated
	 * edits it in place, refreshIfEmpty tests it and onDestroy caches it.
	 */
	List<Resfrag> fragList = new ArrayList<Resfrag>();
	CardHelper helper;
	int placeholderColor;
	/**
	 * While true, handleEvent drops events 655618 and 655619 instead of starting an EventTask.
	 */
	boolean isRequesting = false;
	/**
	 * Filled by copying the constructor argument, so later changes to the caller's list do not
	 * reach this one.
	 */
	List<Resfrag> initialList = new ArrayList<>();
	private DisplayMetrics displayMetrics;
	View.OnClickListener onClickListener = new ItemClickListener(this);
	/**
	 * Set once in the constructor from category. It is used as the cache key on destroy, and with
	 * a "_putSerialObjList" suffix when event 131075 reports false.
	 */
	String cacheKey;
	OnRefreshNewstListener refreshNewstListener;

	/**
	 * Fields are assigned before initView runs, because initView builds the adapter, layout params
	 * and data task from them. A null initialList leaves the copy empty. The cache key depends on
	 * category: -1 and -2 have fixed keys, and any other value is appended, so category 7 gives
	 * "cache_obj_onroad_category_7".
	 */
	public OnRoadCategoryView(Activity activity, AbsFragment fragment, int category,
			List<Resfrag> initialList) {
		super(activity);
		this.activity = activity;
		this.category = category;
		this.fragment = fragment;
		this.helper = new CardHelper(activity, null);
		this.placeholderColor = activity.getResources().getColor(R.color.img_bg);
		if (initialList != null) {
			this.initialList.addAll(initialList);
		}
		switch (category) {
		case -1:
			this.cacheKey = "cache_obj_hot_fragmet";
			break;
		case -2:
			this.cacheKey = "cache_obj_attentions_fragmet";
			break;
		default:
			this.cacheKey = "cache_obj_onroad_category_" + this.category;
			break;
		}

		initView();
	}

	final Activity getActivity() {
		return activity;
	}

	public void initView() {
		inflate(context, R.layout.handler_category_stroy, this);

		storyManager = SdkManager.getInstance().resfragService.storyManager;
		refreshListView = (PullToRefreshListView) findViewById(R.id.refresh_listview);
		refreshListView.setVerticalScrollBarEnabled(false);

		adapter = new ResfragAdapter(this);
		refreshListView.setAdapter(adapter);

		// Width and height are swapped when needed so width is always the shorter side. A
		// 1920x1080 landscape screen becomes width 1080 and height 1920, so sizes match portrait
		// in either orientation.
		displayMetrics = DisplayUtils.getDisplayMetrics(getActivity());
		int tmp = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
		displayMetrics.heightPixels = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
		displayMetrics.widthPixels = tmp;
		contentWidth = displayMetrics.widthPixels;
		// 按16:9计算高度
		contentHeight = contentWidth * 9 / 16;
		sidePadding = getResources().getDimensionPixelSize(R.dimen.story_side_padding);
		// BOTH enables pull-down and pull-up, which reach onPullDown and onPullUp through the
		// listener set next.
		refreshListView.setMode(Mode.BOTH);
		refreshListView.setOnRefreshListener(this);
		// Must run after displayMetrics and sidePadding are set, because the thumbnail and
		// full-width params are derived from them.
		initLayoutParams();
		initData();

		// 注册事件监听
		SdkManager.getInstance().deviceInfo.register(131075, this);
		SdkManager.getInstance().resfragService.register(655617, this);
		SdkManager.getInstance().resfragService.register(655364, this);
		SdkManager.getInstance().resfragService.register(655363, this);
		SdkManager.getInstance().resfragService.register(655618, this);
		SdkManager.getInstance().resfragService.register(655619, this);
		// 添加视频播放监听
		VideoPlayManager.getInstance().addListener(activity, this);
	}

	private void initData() {
		TaskRunner.execute(new InitDataTask(this));
	}

	@Override
	public void onPullDown(PullToRefreshBase<ListView> refreshView) {
		requestData(true);
	}

	@Override
	public void onPullUp(PullToRefreshBase<ListView> refreshView) {
		requestData(false);
	}

	/**
	 * Until readyState is ready, the request is queued as a RequestDataTask carrying the same
	 * flag. Once ready, true runs refresh and false runs loadMore immediately.
	 */
	private void requestData(boolean isRefresh) {
		if (!readyState.isReady()) {
			readyState.runWhenReady(new RequestDataTask(this, isRefresh));
		} else {
			if (isRefresh) {
				refresh();
			} else {
				loadMore();
			}
		}
	}

	public List<Resfrag> getMFragList() {
		return fragList;
	}

	final void loadMore() {
		TaskRunner.execute(new LoadMoreTask(this));
	}

	final void refresh() {
		TaskRunner.execute(new RefreshTask(this));

	}

	/**
	 * Does nothing until readyState is ready. The source list depends on the fragment's
	 * currentPage: 1 reads the Following page (attentionsView), 2 the News page (categoryView),
	 * and anything else reads this view's list. In each case holder.position is the index. A cast
	 * or index failure is logged and swallowed, so no video task starts.
	 */
	private void loadVideoTarget(final ResfragViewHolder holder) {
		if (!readyState.isReady()) {
			return;
		}
		try {
			int currentPage = 0;
			Resfrag target = null;
			if (fragment != null) {
				currentPage = ((OnRoadFramgent) fragment).getCurrentTab();
			}
			if (currentPage == 1) {
				target = ((OnRoadFramgent) fragment).attentionsView.getMFragList().get(holder.position);
			} else if (currentPage == 2) {
				target = ((OnRoadFramgent) fragment).categoryView.getMFragList().get(holder.position);
			} else {
				target = fragList.get(holder.position);
			}
			TaskRunner.execute(new LoadVideoTargetTask(this, target, holder, holder.position));
		} catch (Exception e) {
			Logger.e("OnRoadCategoryView", e);
		}
	}

	/**
	 * The options come from the story_title_more string array. The chosen item is handled by
	 * ActionSelectListener, which receives both the dialog and the story it acts on.
	 */
	void showActionDialog(final Resfrag resfrag) {
		ConfirmDialog dialog = DialogFactory.createConfirmDialog(getActivity(),
				getStringArray(R.array.story_title_more));
		dialog.cancelable = true;
		dialog.setOnItemSelectListener(new ActionSelectListener(this, dialog, resfrag));
		dialog.cancelable = true;
		dialog.show();
	}

	/**
	 * Any result other than RESULT_CANCELED with request code 5 is passed to onResfragUpdated.
	 * Other request codes are ignored.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_CANCELED) {
			switch (requestCode) {
			case 5:
				onResfragUpdated(data);
				break;
			}
		}
	}

	/**
	 * The preview work runs as a PreviewImageTask through DialogUtils.runWithDialog; previewVideo
	 * does the same with PreviewVideoTask.
	 */
	void previewImage(final Resfrag resfrag, final ResfragViewHolder holder,
			final int pos) {
		DialogUtils.runWithDialog(getActivity(), new PreviewImageTask(this, resfrag, holder, pos));
	}

	private void previewVideo(final Resfrag resfrag, final ResfragViewHolder holder,
			final int pos) {
		DialogUtils.runWithDialog(getActivity(), new PreviewVideoTask(this, resfrag, holder, pos));
	}

	/**
	 * The thumbnail is a square third of the padded width. With width 1080 and sidePadding 30 it
	 * is (1080 - 60) / 3 = 340 pixels. Full-size media is 1020 x 607 with the same numbers.
	 */
	private void initLayoutParams() {
		thumbWidth = (displayMetrics.widthPixels - sidePadding * 2) / 3;
		thumbHeight = thumbWidth;
		thumbParams = new LinearLayout.LayoutParams(thumbWidth, thumbHeight);
		thumbParams.leftMargin = 5;
		thumbParams.topMargin = 5;
		fullParams = new LinearLayout.LayoutParams(contentWidth - sidePadding * 2, contentHeight);
		rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		rowParams.bottomMargin = 0;
		rowParams.topMargin = 0;
	}

	/**
	 * 期号样式
	 */
	void applyDesignationStyle(ResfragViewHolder holder, final Resfrag resfrag) {
		// Only designation type 5 shows the issue tag and uses the alternate nickname colour.
		// Every other type hides the tag and keeps R.color.txt. The resId of -1 marks "no tag",
		// which is why the check is resId > 0.
		int resId = -1;
		int color = R.color.txt;
		switch (resfrag.user.getShowDesignationType()) {
		case 5:
			resId = R.drawable.story_user_tag_type_issue;
			color = R.color.story_user_item_txt;
			break;
		default:
			break;
		}
		if (resId > 0) {
			holder.designationImage.setVisibility(View.VISIBLE);
			holder.designationImage.setImageResource(resId);
		} else {
			holder.designationImage.setVisibility(View.GONE);
		}
		holder.nickNameText.setTextColor(getResources().getColor(color));
	}

	/**
	 * 绑定交通事件
	 */
	void bindTrafficEvent(ResfragViewHolder holder, final Resfrag resfrag) {
		if (resfrag.trafficEvt != null) {
			holder.trafficEventLayout.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams evtParams = holder.trafficEventLayout.getLayoutParams();
			evtParams.width = fullParams.width;
			holder.trafficEventLayout.setLayoutParams(evtParams);
			if (holder.plateText != null && resfrag.trafficEvt.carInfo != null) {
				holder.plateText.setBackgroundResource(resfrag.trafficEvt.carInfo.type == 0 ? R.drawable.story_event_car_plate_blue
						: R.drawable.story_event_car_plate_gold);
				holder.plateText.setText(resfrag.trafficEvt.carInfo.plate);
			}
			holder.eventTypeText.setText(TrafficUtils.getEventTitle(
					TrafficUtils.getAreaName(resfrag.trafficEvt.areaCode, true,
							ReportTypeCode.getKeyByTypeCode(resfrag.trafficEvt.type)),
					ReportTypeCode.getKeyByTypeCode(resfrag.trafficEvt.type)));
			holder.addressText.setText(resfrag.trafficEvt.getShowAdress());
			long time = resfrag.resobjs.get(0).createTime > 0 ? resfrag.resobjs.get(0).createTime
					: resfrag.trafficEvt.commitDate;
			holder.timeText.setText(TimeFormatUtil.format(time, true));
			if (resfrag.trafficEvt.isStatusSupportShow()) {
				holder.statusImage.setVisibility(View.VISIBLE);
				holder.statusImage.setImageResource(getStatusIcon(resfrag.trafficEvt.status));
			} else {
				holder.statusImage.setVisibility(View.GONE);
			}
			if (resfrag.trafficEvt.isHandleStatus()) {
				holder.handledIcon.setVisibility(View.VISIBLE);
			} else {
				holder.handledIcon.setVisibility(View.GONE);
			}
		} else {
			holder.trafficEventLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Statuses 3, 7 and 8 share one drawable, 4 uses another, and any other status falls back to
	 * the default set first.
	 */
	private int getStatusIcon(int status) {
		int resId = 2130839744;
		switch (status) {
		case 3:
			resId = 2130839742;
			break;
		case 4:
			resId = 2130839743;
			break;
		case 7:
			resId = 2130839742;
			break;
		case 8:
			resId = 2130839742;
			break;
		}
		return resId;
	}

	/**
	 * Rebuilds the media area of a recycled row. The shared video view is detached from this
	 * layout and the layout is cleared, so views can be added again without keeping a previous
	 * parent. Request sizes for thumbnails are a third of the content size: 1080 x 607 gives 360 x
	 * 202. The layout width is finally forced to contentWidth with wrapped height, and params are
	 * created if none exist.
	 */
	void bindImages(ResfragViewHolder holder, LinearLayout layout, final Resfrag resfrag) {
		if (layout.indexOfChild(holder.videoView) > -1) {
			layout.removeView(holder.videoView);
		}
		TaskRunner.clearLayout(layout);
		layout.setPadding(0, 0, 0, 0);
		layout.setOrientation(LinearLayout.VERTICAL);
		thumbRequestWidth = contentWidth / 3;
		thumbRequestHeight = contentHeight / 3;
		int imgIndex = 0;

		// 绑定轨迹
		boolean isTrack = resfrag.track != null;
		if (isTrack) {
			holder.trackView.setVisibility(View.VISIBLE);
			holder.trackView.bind(resfrag);

			// 绑定轨迹封面图
			if (!StringUtils.isEmpty(resfrag.track.thumbUrl)) {
				holder.trackThumbImage.setVisibility(View.VISIBLE);
				holder.trackThumbImage.setImageUrl(
						ImageUrlUtils.getThumbUrl(resfrag.track.thumbUrl, contentWidth, contentHeight),
						resfrag.track.averageColor);
			}
		}

		// 绑定图片
		List<ResObj> objList = resfrag.resobjs;
		int objListSize = objList == null ? 0 : objList.size();
		// && binds tighter than ||, so this takes the single-view branch for exactly one item, or
		// for any non-empty list whose first item is a video. In that branch only the first item
		// is shown, at full size, and nothing is added when its remotePath is empty.
		if (objListSize == 1 || objListSize > 0 && objList.get(0).type == 2) {
			ResObj obj = objList.get(0);
			if (!StringUtils.isEmpty(obj.remotePath)) {
				if (obj.type == 2) {
					// The holder is stored as the video view's tag so onPlayError and onPlayClick
					// can find the row again.
					holder.videoView.setTag(holder);
					holder.videoView.setLayoutParams(fullParams);
					layout.addView(holder.videoView);
					VideoPlayManager.getInstance().bindVideo(holder.videoView, obj.remotePath, obj.quality,
							obj.isCompressed, obj.duration, obj.thumbPath,
							obj.averageColor, contentWidth, contentHeight);
				} else {
					VNetworkImageView imageView = holder.imageViews.get(imgIndex);
					imageView.setBackgroundColor(placeholderColor);
					imageView.setImageUrl(ImageUrlUtils.getThumbUrl(obj.remotePath, contentWidth, contentHeight), obj.averageColor);
					imageView.setLayoutParams(fullParams);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					layout.addView(imageView);
				}
			}
		} else if (objListSize > 0) {
			layout.setPadding(0, 0, 0, DisplayUtils.dip2px(getActivity(), 4.0F));
			LinearLayout row = new LinearLayout(activity);
			row.setLayoutParams(rowParams);
			for (int i = 0; i < 3 && i < objListSize; i++, imgIndex++) {
				VNetworkImageView imageView = holder.imageViews.get(imgIndex);
				imageView.setBackgroundColor(placeholderColor);
				imageView.setImageUrl(
						ImageUrlUtils.getThumbUrl(objList.get(i).remotePath, thumbRequestWidth,
								thumbRequestHeight), objList.get(i).averageColor);
				imageView.setLayoutParams(thumbParams);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				row.addView(imageView);
			}
			layout.addView(row);

			row = new LinearLayout(activity);
			row.setLayoutParams(rowParams);
			for (int i = 3; i < (objList.size() > 6 ? 6 : objList.size()) && i < objListSize; i++, imgIndex++) {
				VNetworkImageView imageView = holder.imageViews.get(imgIndex);
				imageView.setBackgroundColor(placeholderColor);
				imageView.setImageUrl(
						ImageUrlUtils.getThumbUrl(objList.get(i).remotePath, thumbRequestWidth,
								thumbRequestHeight), objList.get(i).averageColor);
				imageView.setLayoutParams(thumbParams);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				row.addView(imageView);
			}
			if (row.getChildCount() > 0) {
				layout.addView(row);
			}
		}

		ViewGroup.LayoutParams pp = layout.getLayoutParams();
		if (pp == null) {
			pp = new LinearLayout.LayoutParams(contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		} else {
			pp.width = contentWidth;
			pp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		layout.setLayoutParams(pp);
	}

	/**
	 * The cover is set only when coverPath is not empty. The title and tag bars get the same
	 * padded 16:9 box with a top margin of 8.
	 */
	final void bindStoryInfo(ResfragViewHolder holder, final Resfrag resfrag) {
		// 显示封面
		if (!StringUtils.isEmpty(resfrag.coverPath)) {
			RelativeLayout.LayoutParams moreParams = new RelativeLayout.LayoutParams(contentWidth - sidePadding * 2,
					contentHeight);
			moreParams.topMargin = 8;
			holder.coverImage.setBackgroundColor(placeholderColor);
			holder.coverImage.setImageUrl(resfrag.coverPath, resfrag.averageColor);
			holder.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			holder.coverImage.setLayoutParams(moreParams);
		}

		// 设置标题栏,标签栏布局
		RelativeLayout.LayoutParams moreParams2 = new RelativeLayout.LayoutParams(contentWidth - sidePadding * 2,
				contentHeight);
		moreParams2.topMargin = 8;
		holder.titleBarLayout.setLayoutParams(moreParams2);
		holder.tagBarLayout.setLayoutParams(moreParams2);

		// 设置标题
		ViewGroup.LayoutParams hintParams = holder.hintLayout.getLayoutParams();
		hintParams.width = contentWidth - sidePadding * 2;
		holder.hintLayout.setLayoutParams(hintParams);
		if (!StringUtils.isEmpty(resfrag.title)) {
			holder.titleText.setVisibility(View.VISIBLE);
			holder.titleText.setString(resfrag.title);
		} else {
			holder.titleText.setVisibility(View.GONE);
		}

		// 设置标签
		holder.photoCountText.setText(countPhotos(resfrag) + "");
		if (countVideos(resfrag) > 0) {
			holder.videoIcon.setVisibility(View.VISIBLE);
			holder.videoCountText.setVisibility(View.VISIBLE);
			holder.videoCountText.setText(countVideos(resfrag) + "");
		} else {
			holder.videoIcon.setVisibility(View.GONE);
			holder.videoCountText.setVisibility(View.GONE);
		}
	}

	/**
	 * A parentStoryId of zero or less hides the parent block. Otherwise BindParentTask fills it.
	 */
	final void bindParentStory(final ResfragViewHolder holder, final Resfrag resfrag) {
		if (resfrag.parentStoryId <= 0) {
			holder.parentStoryLayout.setVisibility(View.GONE);
		} else {
			TaskRunner.execute(new BindParentTask(this, resfrag, holder));
		}
	}

	/**
	 * notifyDataSetChanged rebinds the visible rows after the view comes back.
	 */
	@Override
	public void onResume() {
		super.onResume();
		setEventListening(true);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Only forwards to VideoPlayManager: true reports an activity resume and false a pause. No SDK
	 * listener is added or removed here.
	 */
	public void setEventListening(boolean isListening) {
		if (isListening) {
			VideoPlayManager.getInstance().onActivityResume(activity);
		} else {
			VideoPlayManager.getInstance().onActivityPause(activity);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		setEventListening(false);
	}

	/**
	 * Does nothing when fragList already holds items.
	 */
	public void refreshIfEmpty() {
		if (fragList.isEmpty()) {
			refreshListView.setRefreshing();
		}
	}

	public void startRefresh() {
		refreshListView.setRefreshing();
	}

	/**
	 * data must be an Intent carrying the story under "extra_resfrag". It is located with indexOf,
	 * that is Resfrag.equals, and is ignored when absent. A deleted story is removed between an
	 * invalidate and a change notification. Otherwise it replaces the old entry at the same index.
	 * Only the recycled row views whose holder.position equals that index are rebound, by calling
	 * adapter.getView directly.
	 */
	public void onResfragUpdated(Object data) {
		if (data != null) {
			Resfrag rf = ((Intent) data).getParcelableExtra("extra_resfrag");
			int pos = fragList.indexOf(rf);
			if (pos >= 0) {
				if (rf.isDeleted) {
					adapter.notifyDataSetInvalidated();
					fragList.remove(pos);
					adapter.notifyDataSetChanged();
				} else {
					fragList.remove(pos);
					fragList.add(pos, rf);
					for (View convertView : adapter.convertViews) {
							ResfragViewHolder holder = (ResfragViewHolder) convertView.getTag();
							if (holder != null && holder.position == pos) {
								adapter.getView(holder.position, convertView, null);
							}
					}
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

	}

	/**
	 * Registrations made in initView are removed before the list is written to CacheMgr.objCache
	 * under cacheKey.
	 */
	@Override
	public void onDestroy() {
		SdkManager.getInstance().deviceInfo.unregister(this);
		SdkManager.getInstance().resfragService.unregister(this);
		CacheMgr.objCache.saveList(this.cacheKey, fragList, 20);
	}

	/**
	 * For 131075, data must be a Boolean, and false starts a SaveListTask under the suffixed key.
	 * 655617 is posted to the UI thread. 655364 and 655363 run update and delete tasks. 655618 and
	 * 655619 are skipped while isRequesting is true. The method returns false for every event.
	 */
	@Override
	public boolean handleEvent(int event, Object data) {
		switch (event) {
		case 131075:
			if(!(Boolean) data){
				new SaveListTask(this, this.cacheKey + "_putSerialObjList").start();
			}
			break;
		case 655617:
			getActivity().runOnUiThread(new UiUpdateTask(this, data));
			break;
		case 655364:
			executeTask(new ResfragUpdateTask(this, data));
			break;
		case 655363:
			executeTask(new ResfragDeleteTask(this, data));
			break;
		case 655618:
		case 655619:
			if (!isRequesting) {
				executeTask(new EventTask(this, data, event));
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public void onStart() {
	}

	/**
	 * 根据id替换列表数据
	 */
	void replaceFrag(List<Resfrag> dataList, Resfrag newFrag) {
		int pos = dataList.indexOf(newFrag);
		if (pos >= 0) {
			dataList.remove(pos);
			dataList.add(pos, newFrag);
		}
	}

	/**
	 * 照片数（自己的+转发的）
	 */
	private int countPhotos(Resfrag story) {
		int photos = 0;
		if (story.resobjs != null && story.resobjs.size() > 0) {
			for (ResObj obj : story.resobjs) {
				photos = obj.type == 1 ? photos + 1 : photos;
			}
		}
		if (story.childStorys != null) {
			for (Resfrag rf : story.childStorys) {
				if (rf.resobjs != null) {
					for (ResObj obj : rf.resobjs) {
						photos = obj.type == 1 ? photos + 1 : photos;
					}
				}
			}
		}
		return photos;
	}

	/**
	 * 视频数（自己的+转发的）
	 */
	private int countVideos(Resfrag story) {
		int videos = 0;
		if (story.resobjs != null && story.resobjs.size() > 0) {
			for (ResObj obj : story.resobjs) {
				videos = obj.type == 2 ? videos + 1 : videos;
			}
		}
		if (story.childStorys != null) {
			for (Resfrag rf : story.childStorys) {
				if (rf.resobjs != null) {
					for (ResObj obj : rf.resobjs) {
						videos = obj.type == 2 ? videos + 1 : videos;
					}
				}
			}
		}
		return videos;
	}

	// VideoPlayListener
	@Override
	public void onPlayError(Activity act, VVideoView videoView, String vUrl, boolean isOriginal) {
		if (isOriginal) {
			loadVideoTarget((ResfragViewHolder) videoView.getTag());
		}
	}

	@Override
	public void onPlayStart(Activity act, VVideoView videoView, String vUrl) {
	}

	@Override
	public void onPlayStop(Activity act, VVideoView videoView, String vUrl) {
	}

	@Override
	public void onPlayClick(Activity act, VVideoView videoView, String vUrl) {
		// Every click on a row's video starts the same target lookup as an original-URL error.
		loadVideoTarget((ResfragViewHolder) videoView.getTag());
	}

	@Override
	public void onStop() {
	}

	public void setOnRefreshNewstListener(OnRefreshNewstListener newListener){
		this.refreshNewstListener = newListener;
	}

	public PullToRefreshListView getListView() {
		return refreshListView;
	}

}
