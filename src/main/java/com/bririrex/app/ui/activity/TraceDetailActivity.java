/*
 * Shows one recorded track in detail: a map with the route, event markers and a car marker, a
 * pager of chart tabs, and a pop-up card for a tapped point. onCreate reads the fragment from the
 * intent. A local fragment whose track must come from the server is first fetched by a background
 * task; otherwise the views and map are built at once. Loading, route drawing and map events are
 * handed to helper tasks and listeners built with this activity. Auto play drives a daemon Timer
 * over sampled point indices, and finish hands the possibly changed fragment back to the caller.
 */
package com.bririrex.app.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.bririrex.app.R;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.SdkConfig;
import com.bririrex.app.sdk.bz.gps.model.GpsPoint;
import com.bririrex.app.sdk.bz.info.model.InfoItem;
import com.bririrex.app.sdk.bz.map.TrackMapController;
import com.bririrex.app.sdk.bz.map.impl.BaiduTrackMapController;
import com.bririrex.app.sdk.bz.map.impl.GoogleTrackMapController;
import com.bririrex.app.sdk.bz.map.model.CameraParams;
import com.bririrex.app.sdk.bz.map.model.MarkerData;
import com.bririrex.app.sdk.bz.map.model.TrackOverlay;
import com.bririrex.app.sdk.bz.map.model.VLatLng;
import com.bririrex.app.sdk.bz.map.model.VMarker;
import com.bririrex.app.sdk.bz.map.util.MapUtils;
import com.bririrex.app.sdk.bz.paiyouq.model.MotionTrack;
import com.bririrex.app.sdk.bz.paiyouq.model.ResObj;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.bz.paiyouq.model.TrackPointData;
import com.bririrex.app.sdk.bz.paiyouq.model.TrackPointData.CarPropertyData;
import com.bririrex.app.sdk.bz.paiyouq.trace.TrackManager;
import com.bririrex.app.sdk.handler.WeakHandler;
import com.bririrex.app.sdk.event.EventHandler;
import com.bririrex.app.sdk.utils.ImageUrlUtils;
import com.bririrex.app.sdk.utils.Logger;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.TaskRunner;
import com.bririrex.app.sdk.utils.TimeFormatUtil;
import com.bririrex.app.sdk.utils.UnitConverter;
import com.bririrex.app.ui.handlerview.TrackDetailElevationView;
import com.bririrex.app.ui.handlerview.TrackDetailPropertyView;
import com.bririrex.app.ui.handlerview.TrackDetailSpeedView;
import com.bririrex.app.ui.handlerview.TrackShareHandler;
import com.bririrex.app.ui.util.ShareUtils;
import com.bririrex.app.ui.widget.DriveScoreLayout;
import com.bririrex.app.ui.widget.MyViewPager;
import com.bririrex.app.ui.widget.VNetworkImageView;
import com.bririrex.app.ui.widget.dialog.CustomDialog;
import com.bririrex.app.ui.widget.dialog.DialogFactory;
import com.bririrex.app.ui.widget.dialog.SimpleDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;


/**
 * Acts as click listener for its own buttons and as a TrackManager event handler; the TrackManager
 * registration happens only for editable local tracks.
 */
public class TraceDetailActivity extends AbsActionbarActivity implements View.OnClickListener, EventHandler {

    /**
     * Taken from resFrag in onCreate; its bounds drive the locate button and its point data drives
     * buildOverlays.
     */
    MotionTrack track;

    Resfrag resFrag;

    public View mapView;

    private RelativeLayout mapContainer;
    TrackDetailSpeedView speedView;

    TrackDetailElevationView elevationView;

    TrackDetailPropertyView propertyView;

    DriveScoreLayout driveScoreLayout;

    public TrackMapController trackMapCtrl;
    private TraceDetailPagerAdapter pagerAdapter;
    private TraceDetailPageChangeListener pageListener;

    private String fromActivity;

    private TrackShareHandler trackHandler;

    private View pointView;
    private ImageView pointIcon;
    private TextView pointTitle;
    private ImageView pointCloseButton;
    private TextView timeText;
    private TextView locationText;
    private TextView durationText, distanceLabel;
    private TextView elevationText;
    private TextView descriptionText;
    VNetworkImageView pointImage;
    private TextView pointImageText;
    int pointImageWidth, pointImageHeight;

    private int mapIconSize;
    CustomDialog pointDialog;

    ImageView playButton;
    /**
     * Refreshed at the end of buildOverlays, after the overlays list is filled.
     */
    TraceOverlayManager overlayManager = new TraceOverlayManager(this);
    /**
     * Taken from the intent extra, default 1; a value of 3 makes the screen read-only, as
     * isReadOnlyMode shows.
     */
    private int fromMode = 1;
    ImageView locateButton;
    VMarker selectedMarker;
    private LinkedList<Object> pendingObjects = new LinkedList<Object>();
    List<TrackOverlay> overlays = new ArrayList<TrackOverlay>();
    int pointIndex = 0;

    TrackManager trackManager = null;

    /**
     * Route points for auto play. While the list is empty the play button does nothing, and its
     * size sets both the sample count and the timer period.
     */
    List<VLatLng> trackPoints = new ArrayList<VLatLng>();

    boolean autoPlaying = false;
    int currentSample = 0;

    /**
     * Set only when a local fragment needs its track from the server; image points are then
     * treated like online ones and use remote paths instead of local files.
     */
    private boolean needsServerQuery = false;

    List<InfoItem> infoItems = new ArrayList<InfoItem>();
    /**
     * Released in onDestroy.
     */
    WeakHandler<TraceDetailActivity> taskHandler = new TraceDetailHandler(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903085);
        fromActivity = getIntent().getStringExtra("from_which_activity");
        fromMode = getIntent().getIntExtra("from_which_mode", 1);
        trackManager = TrackManager.getInstance();
        trackHandler = new TrackShareHandler(this, null);
        // The fragment extra is required: resFrag and its track are used right away.
        resFrag = getIntent().getParcelableExtra("extra_resfrag");
        track = resFrag.track;
        // Three tabs when the track's elevation is flagged invalid, otherwise four. The field is
        // static, so every instance shares it, and initViews hides the fourth tab icon based on
        // it.
        tabCount = track.isElevationInvidlid()?3:4;
        // A local fragment flagged for server query is fetched in the background with the saved
        // state, and no views or map are built here. trackMapCtrl stays null on this path, which
        // onResume, onPause and onDestroy check.
        if (track.isNeedQueryFromSvr() && !isOnlineMode()) {
            needsServerQuery = true;
            queryTrackFromServer(savedInstanceState);
        } else {
            // initViews must run first: initMapView adds the map to mapContainer, which initViews
            // looks up.
            initViews();
            initMapView(savedInstanceState);
        }
    }

    private boolean isReadOnlyMode() {
        return fromMode == 3;
    }

    private void loadTrackInBackground() {
        TaskRunner.execute(new TrackLoadTask(this));
    }

    private void queryTrackFromServer(Bundle savedInstanceState) {
        TaskRunner.execute(new TrackQueryTask(this, savedInstanceState));
    }

    /**
     * Binds the pager, tab icons and buttons, then starts the background track load; it must come
     * before initMapView.
     */
    final void initViews() {
        mapContainer = (RelativeLayout) findViewById(R.id.map_container);
        viewPager = (MyViewPager) findViewById(R.id.view_pager);
        pagerAdapter = new TraceDetailPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        pageListener = new TraceDetailPageChangeListener(this);
        viewPager.setOnPageChangeListener(pageListener);

        tabIcon0 = (ImageView) findViewById(R.id.tab_icon_0);
        tabIcon1 = (ImageView) findViewById(R.id.tab_icon_1);
        tabIcon2 = (ImageView) findViewById(R.id.tab_icon_2);
        tabIcon3 = (ImageView) findViewById(R.id.tab_icon_3);
        tabIcon3.setVisibility(tabCount ==4 ?View.VISIBLE:View.GONE);
        backButton = (ImageView) findViewById(R.id.back_button);
        downloadButton = (ImageView) findViewById(R.id.download_button);
        deleteButton = (ImageView) findViewById(R.id.delete_button);
        moreButton = (ImageView) findViewById(R.id.more_button);
        locateButton = (ImageView) findViewById(R.id.locate_at_center);
        playButton = (ImageView) findViewById(R.id.auto_play_button);

        backButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        locateButton.setOnClickListener(this);
        mapIconSize = getResources().getDimensionPixelSize(2131296412);
        // Highlights the first tab before any page change.
        selectTab(0);
        speedView = new TrackDetailSpeedView(this,resFrag, isOnlineMode());
        elevationView = new TrackDetailElevationView(this,resFrag, isOnlineMode());
        // Only local tracks not opened read-only get the download and more buttons and the
        // TrackManager subscription; onDestroy unregisters either way.
        if (!isOnlineMode() && !isReadOnlyMode()) {
            if (SdkConfig.isDownloadEnabled()) {
                downloadButton.setVisibility(View.VISIBLE);
            } else {
                downloadButton.setVisibility(View.GONE);
            }
            deleteButton.setVisibility(View.GONE);
            moreButton.setVisibility(View.VISIBLE);
            trackManager.register(TrackManager.EVENT_TRACK_OPT, this);
        } else {
            downloadButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            moreButton.setVisibility(View.GONE);
        }
        // Runs last, once every view above is bound.
        loadTrackInBackground();
    }

    /**
     * Ignored until the fragment reports its data is ready. Local fragments go through the share
     * helper with a callback; online ones go through the track share handler with the tapped view.
     */
    private void onDownloadClick(View view) {
        if (resFrag.isDataOk()) {
            if (!isOnlineMode()) {
                ShareUtils.share(this, new ShareCallback(this));
            } else {
                trackHandler.share(resFrag, view, null);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.download_button:
                onDownloadClick(v);
                break;

            case R.id.delete_button:
                // A one-item list dialog; ItemsDialogClickListener handles the choice.
                ItemsDialogClickListener itemsListener = new ItemsDialogClickListener(this);
                String[] items = {getString(2131165374)};
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setItems(items, itemsListener);
                builder.show();
                break;

            case R.id.more_button:
                // A confirmation dialog that dismisses itself; SimpleDialogListener handles the
                // answer.
                final SimpleDialog alertDialog = DialogFactory.createSimpleDialog(this, getString(2131165329));
                alertDialog.setListener(new SimpleDialogListener(this, alertDialog));
                alertDialog.autoDismiss = true;
                alertDialog.show();
                break;
            case R.id.auto_play_button:
                // With no route points there is nothing to play, so the flag and icon stay
                // unchanged.
                if(trackPoints.size() ==0)
                    return;
                // The flag flips before the icon update so the icon shows the new state.
                autoPlaying =!autoPlaying;
                updateAutoPlayIcon();
                if (autoPlaying) {
                    startAutoPlay();
                } else{
                    stopAutoPlay();
                }
                break;

            case R.id.locate_at_center:
                // Frames the whole track: the camera moves to the bounds' center at a zoom fitted
                // to the map view's current size. Any exception is logged and the tap has no other
                // effect.
                if (track.bounds != null) {
                    try {
                        VLatLng center = track.bounds.center();
                        float zoomLevel = track.bounds.zoomLevel(mapView.getWidth(), mapView.getHeight(), track.bounds);
                        trackMapCtrl.moveCamera(center, zoomLevel, 1);
                    } catch (Exception e) {
                        Logger.e("TraceDetailActivity", e);
                    }
                }
                break;

            default:
                break;
        }

    }

    /**
     * A null point hides the car marker; otherwise the marker is shown if hidden and then moved.
     * initCarMarker must have run first, which needs the map to exist.
     */
    void moveCarMarker(VLatLng point) {
        if (point == null) {
            carMarker.setVisible(false);
            return;
        }
        if (!carMarker.isVisible()) {
            carMarker.setVisible(true);
        }
        carMarker.setPosition(point);
    }

    /**
     * Filled once and kept for later plays; it is not rebuilt if trackPoints changes.
     */
    List<Integer> sampleIndices = new ArrayList<Integer>();

    // Picks at most 100 evenly spaced point indices for the auto play, one per point on a shorter
    // track.
    private void sampleTrackPoints(){
        if(sampleIndices.size() ==0){
            // For 250 points, totalSample is 100 and intervalSize is 249/99 ≈ 2.515, giving
            // indices 0, 3, 5, 8, … up to 249. Each pass adds the index computed in the pass
            // before, so the first index is 0. For 40 points the interval is 1 and all 40 indices
            // are kept.
            int totalSample = trackPoints.size()<100?trackPoints.size():100;
            double intervalSize = (trackPoints.size()-1)/(totalSample -1.0);
            int sampleIndex = 1;
            int index = 0;
            while (index < trackPoints.size() && sampleIndex <= totalSample) {
                sampleIndices.add(index);
                index = (int) Math.round(sampleIndex * intervalSize);
                sampleIndex++;
            }
        }
    }

    private void startAutoPlay() {
        // Any running timer is cancelled first, so repeated starts never leave two timers ticking.
        stopAutoPlay();
        sampleTrackPoints();
        // A daemon timer, so it does not keep the process alive.
        autoPlayTimer = new Timer("strat_auto_play", true);
        // The first tick runs at once, then one every 10000 ms divided by min(points, 100). For
        // example, 250 points give 100 ms and 40 points give 250 ms, so the ticks for all samples
        // span about ten seconds. trackPoints must not be empty here.
        autoPlayTimer.schedule(new AutoPlayTask(this),0L,10000L/ (trackPoints.size()<100?trackPoints.size():100));
    }

    private Timer autoPlayTimer;

    /**
     * Cancels and purges the current timer. The field is not cleared, and cancelling an already
     * cancelled Timer has no effect.
     */
    final void stopAutoPlay() {
        if (autoPlayTimer != null) {
            autoPlayTimer.cancel();
            autoPlayTimer.purge();
        }
    }

    final void updateAutoPlayIcon() {
        playButton.setImageResource(autoPlaying ? 2130839700 : 2130839699);
    }

    /**
     * Picks the Google or Baidu layout and controller from SdkConfig.useGoogleMap and turns off
     * zoom controls, compass, scrolling and rotation. It then adds the car marker and starts the
     * route load before attaching the map listener.
     */
    void initMapView(Bundle savedInstanceState) {
        View content = null;
        if (SdkConfig.useGoogleMap) {
            content = View.inflate(getBaseContext(), 2130903239, null);
        } else {
            content = View.inflate(getBaseContext(), 2130903238, null);
        }
        mapContainer.addView(content);
        mapView = content.findViewById(R.id.mapView);
        if (SdkConfig.useGoogleMap) {
            trackMapCtrl = new GoogleTrackMapController(this, mapView, savedInstanceState, true);
        } else {
            trackMapCtrl = new BaiduTrackMapController(this, mapView, savedInstanceState, true);
        }
        trackMapCtrl.resume();
        trackMapCtrl.setZoomControlsEnabled(false);
        trackMapCtrl.setCompassEnabled(false);
        trackMapCtrl.setScrollEnabled(false);
        trackMapCtrl.setRotateEnabled(false);

        trackMapCtrl.setCameraParams(CameraParams.of(0));
        // The car marker needs trackMapCtrl, so it is created only after the controller.
        initCarMarker();
        loadMapData();

        trackMapCtrl.setMapListener(new TraceMapListener(this));
    }

    private VMarker carMarker;

    /**
     * Creates the car marker only once. Both providers use the same inflated view as the icon,
     * centered on the position and placed at a default VLatLng, and the marker stays hidden until
     * moveCarMarker gets a point.
     */
    private void initCarMarker() {
        if (carMarker == null) {
            View layout = View.inflate(getContext(), 2130903384, null);
            if (SdkConfig.useGoogleMap) {
                // The Google API takes a bitmap, so the view is rendered to one first; the Baidu
                // branch passes the view directly.
                Bitmap carBmp = MapUtils.captureViewBitmap(layout);
                BitmapDescriptor carIcon = BitmapDescriptorFactory.fromBitmap(carBmp);
                MarkerOptions psOp = new MarkerOptions().position(new VLatLng().toGoogleLatLng())
                        .icon(carIcon).anchor(0.5F, 0.5F).visible(true);
                carMarker = new VMarker(trackMapCtrl.addMarker(psOp));
            } else {
                com.baidu.mapapi.map.BitmapDescriptor carIcon = com.baidu.mapapi.map.BitmapDescriptorFactory.fromView(layout);
                com.baidu.mapapi.map.MarkerOptions psOp = new com.baidu.mapapi.map.MarkerOptions().position(new VLatLng().toBaiduLatLng())
                        .icon(carIcon).anchor(0.5F, 0.5F).visible(true);
                carMarker = new VMarker(trackMapCtrl.addMarker(psOp));
            }
            carMarker.setVisible(false);
        }
    }

    /**
     * Order matters: a fresh card view is inflated, then filled, then placed into the dialog.
     */
    void showPointInfo(TrackPointData info, MarkerData marker) {
        initPointViews(info);
        fillPointInfo(info, marker);
        showPointDialog();
    }

    private void showPointDialog() {
        // The dialog is created once and reused; each call swaps in the newly inflated card.
        pointDialog = pointDialog == null ? new CustomDialog(this, "track_point") : pointDialog;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pointDialog.setContentView(pointView, params);
        Window window = pointDialog.getWindow();
        WindowManager.LayoutParams lay = pointDialog.getWindow().getAttributes();
        // Pins the card to the top with a vertical offset taken from a dimension resource.
        lay.gravity = Gravity.TOP;
        lay.y = getResources().getDimensionPixelSize(2131296470);
        window.setAttributes(lay);
        pointDialog.autoDismiss = true;
        pointDialog.show();
        pointDialog.setCanceledOnTouchOutside(true);
        // The close button belongs to the view inflated for this call, so its listener is attached
        // each time.
        pointCloseButton.setOnClickListener(new PointDialogCloseListener(this));
    }

    /**
     * Image points use a layout with a network image and caption; other types use an icon and
     * title. Fields from the other layout keep old views, so fillPointInfo only touches the fields
     * of the branch inflated here.
     */
    private void initPointViews(TrackPointData info) {
        if (info.type != TrackPointData.TYPE_IMAGE) {
            pointView = View.inflate(this, 2130903380, null);
            pointIcon = (ImageView) pointView.findViewById(R.id.point_icon);
            pointTitle = (TextView) pointView.findViewById(R.id.point_title);
        } else {
            pointView = View.inflate(this, 2130903388, null);
            pointImage = (VNetworkImageView) pointView.findViewById(R.id.pl_image);
            pointImageText = (TextView) pointView.findViewById(R.id.pl_image_text);
            pointImage.setOnClickListener(imageClickListener);
            pointImageWidth = getResources().getDimensionPixelSize(2131296469);
            pointImageHeight = getResources().getDimensionPixelSize(2131296468);
        }
        pointCloseButton = (ImageView) pointView.findViewById(R.id.point_close_button);
        timeText = (TextView) pointView.findViewById(R.id.time);
        locationText = (TextView) pointView.findViewById(R.id.location);
        durationText = (TextView) pointView.findViewById(R.id.duration);
        distanceLabel = (TextView) pointView.findViewById(R.id.label_2);
        elevationText = (TextView) pointView.findViewById(R.id.elevation);
        descriptionText = (TextView) pointView.findViewById(R.id.description);
    }

    private void fillPointInfo(TrackPointData info, final MarkerData marker) {
        if (info.type == TrackPointData.TYPE_ACCELERATION) {
            pointIcon.setImageResource(2130839719);
            pointTitle.setText(getString(2131166115));
            pointTitle.setTextColor(getResources().getColor(2131558453));
        } else if (info.type == TrackPointData.TYPE_BRAKES) {
            pointIcon.setImageResource(2130839721);
            pointTitle.setText(getString(2131166119));
            pointTitle.setTextColor(getResources().getColor(2131558471));
        } else if (info.type == TrackPointData.TYPE_TURN) {
            pointIcon.setImageResource(2130839729);
            pointTitle.setText(getString(2131166124));
            pointTitle.setTextColor(getResources().getColor(2131558472));
        } else if (info.type == TrackPointData.TYPE_PROPERTY) {
            pointIcon.setImageResource(2130839726);
            CarPropertyData carPropertyData = info.parseCarPropertyData();
            // Property type 0 shows the duration only; any other type shows duration and distance.
            if (carPropertyData.type == 0) {
                pointTitle.setText(getString(2131166113, carPropertyData.propertyDes));
                distanceLabel.setText(getString(2131166114));
                durationText.setText(StringUtils.formatDuration(carPropertyData.duration) + "s");
            } else {
                pointTitle.setText(getString(2131166118, carPropertyData.propertyDes));
                distanceLabel.setText(getString(2131166123));
                durationText.setText(StringUtils.formatDuration(carPropertyData.duration) + "s/" + carPropertyData.getDistanceStr());
            }
            pointTitle.setTextColor(getResources().getColor(2131558470));
        } else if (info.type == TrackPointData.TYPE_IMAGE) {
            ResObj resObj = resFrag.getResObjByTrackPoint(info);
            // Online and server-fetched fragments load a thumbnail sized to the image view from
            // the remote path, with the average color as placeholder. Local ones load the file in
            // a background task. Without a matching ResObj no image is set.
            if (isOnlineMode() || needsServerQuery) {
                if (resObj != null) {
                    pointImage.setImageUrl(ImageUrlUtils.getThumbUrl(resObj.remotePath, pointImageWidth, pointImageHeight), resObj.averageColor);
                }
            } else {
                if (resObj != null) {
                    TaskRunner.execute(new LocalImageLoadTask(this, resObj));
                }
            }
            // The caption number comes from the marker's index, or is 1 when no marker is given.
            int index = marker != null ? marker.index : 1;
            // The point and the marker are stored on the image view as tags, the marker under the
            // R.id.pl_image key.
            pointImage.setTag(info);
            pointImage.setTag(R.id.pl_image, marker);
            pointImageText.setText(index + getString(2131166331));
        }

        // Property points already filled these two fields. All other types show speed: the stored
        // value is divided by 1000 before unit conversion, so 36000 becomes 36.0.
        if (info.type != TrackPointData.TYPE_PROPERTY) {
            distanceLabel.setText(getString(2131166121));
            durationText.setText(StringUtils.formatDuration(UnitConverter.convertSpeed(info.speed / 1000.0)) + getContext().getResources().getString(UnitConverter.getSpeedUnitRes()));
        }
        // An elevation of GpsPoint.NO_ALTITUDE is shown as a placeholder instead of a number.
        elevationText.setText(info.elevation == GpsPoint.NO_ALTITUDE ? "---.-m" : (info.elevation + "m"));
        descriptionText.setText(getString(2131166116));
        timeText.setText(getString(2131166122) + TimeFormatUtil.format(info.time, true));
        locationText.setText(getString(2131166120) + info.getLocation(true));
    }

    /**
     * Marks the tab at pos as selected and the rest as unselected; a pos outside 0 to 3 changes
     * nothing. The fourth icon is set even when hidden.
     */
    void selectTab(int pos) {
        switch (pos) {
            case 0:
                tabIcon0.setImageResource(2130838982);
                tabIcon1.setImageResource(2130838981);
                tabIcon2.setImageResource(2130838981);
                tabIcon3.setImageResource(2130838981);
                break;
            case 1:
                tabIcon0.setImageResource(2130838981);
                tabIcon1.setImageResource(2130838982);
                tabIcon2.setImageResource(2130838981);
                tabIcon3.setImageResource(2130838981);
                break;
            case 2:
                tabIcon0.setImageResource(2130838981);
                tabIcon1.setImageResource(2130838981);
                tabIcon2.setImageResource(2130838982);
                tabIcon3.setImageResource(2130838981);
                break;
            case 3:
                tabIcon0.setImageResource(2130838981);
                tabIcon1.setImageResource(2130838981);
                tabIcon2.setImageResource(2130838981);
                tabIcon3.setImageResource(2130838982);
                break;
            default:
                break;
        }
    }

    private void loadMapData() {
        loadRouteOverlay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A point card still open from before the pause is closed on return.
        if (pointDialog != null && pointDialog.isShowing()) {
            pointDialog.dismiss();
        }
        // trackMapCtrl is null when the map has not been built, as on the server query path.
        if (trackMapCtrl != null) {
            Logger.debug("TraceDetailActivity", "trackMapCtrl != null");
            trackMapCtrl.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (trackMapCtrl != null) {
            trackMapCtrl.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        trackManager.unregister(this);
        if (trackMapCtrl != null) {
            trackMapCtrl.destroy();
        }
        taskHandler.release();
        // Stopping the timer here means no auto-play tick runs after the activity is destroyed.
        stopAutoPlay();
    }

    @Override
    public void finish() {
        // Returns the fragment under the same extra key it arrived with. TracesActivity's
        // onActivityResult reads it back and drops it from its list when it is marked deleted.
        if (resFrag != null) {
            Intent intent = new Intent();
            intent.putExtra("extra_resfrag", (Parcelable) resFrag);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    final void buildOverlays() {
        // Skips start, end and first/last GPS points, invalid property points, and image points
        // whose resource is missing. Online and server-fetched images need a remote path; local
        // ones need an existing regular file.
        for (TrackPointData pointData : track.trackPointDatas) {
            if (pointData.type == TrackPointData.TYPE_END
                    || pointData.type == TrackPointData.TYPE_START
                    || pointData.type == TrackPointData.TYPE_GPS_FIRST
                    || pointData.type == TrackPointData.TYPE_GPS_LAST)
                continue;
            if (pointData.type == TrackPointData.TYPE_PROPERTY && !pointData.isPropertyValid())
                continue;
            if (pointData.type == TrackPointData.TYPE_IMAGE) {
                ResObj resObj = this.resFrag.getResObjByTrackPoint(pointData);
                if (resObj == null) {
                    continue;
                }
                if (isOnlineMode() || needsServerQuery) {
                    if (StringUtils.isEmpty(resObj.remotePath)) {
                        continue;
                    }
                } else {
                    File file = new File(resObj.localPath);
                    if (!file.exists() || !file.isFile()) {
                        continue;
                    }
                }
            }

            // Each kept point becomes a square marker of mapIconSize at its coordinates and GPS
            // type, with the point bound as data. The overlays list is appended to, not cleared.
            overlays.add(new TrackOverlay(TrackPointData.getVMarkerType(pointData.type), new VLatLng(pointData.latitude, pointData.longitude, pointData.gpsType), mapIconSize, mapIconSize).bindData(pointData));
        }
        // The collected overlays are drawn once, after the loop.
        overlayManager.refresh();

    }

    final boolean isOnlineMode() {
        // Online means the fragment is not local. This choice drives the share path, the image
        // source and the editing controls.
        return !resFrag.isLocalResFrag();
    }

    private void loadRouteOverlay() {
        TaskRunner.execute(new RouteOverlayTask(this));
    }

    private View.OnClickListener imageClickListener = new PointImageClickListener(this);

    @Override
    public boolean handleEvent(int what, Object obj) {
        // Only track-operation events are handled, and that work is posted to the application's
        // uiHandler instead of running in the caller's thread. Every event returns false.
        switch (what) {
            case TrackManager.EVENT_TRACK_OPT:
                VApplication.getInstance().uiHandler.post(new TracksChangedRunnable(this, obj));
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected boolean usesActionBar() {
        return false;
    }

    private ImageView tabIcon0, tabIcon1, tabIcon2, tabIcon3;
    public static int tabCount = 4;
    private ImageView backButton, downloadButton, moreButton, deleteButton;
    private MyViewPager viewPager;
}
