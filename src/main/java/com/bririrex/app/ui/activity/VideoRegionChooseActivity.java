/*
 * Shows a full-screen live preview from the current device on a SurfaceView, with a HighlightView
 * on top for choosing a video region. The default region comes from intent extras given as parts
 * of maxRange (10000) of the video size; they are stored in static fields and converted to pixels
 * by updateCropRect. sendClipRegion sends px, py, w and h as JSON through CommandSender with
 * VIDEO_RECORD_SETCLIPREGION, and reports success when the result code is 0. loadDevice creates
 * the player during onCreate; onPause pauses it and onDestroy releases it.
 */
package com.bririrex.app.ui.activity;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bririrex.app.R;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.device.model.CameraDevice;
import com.bririrex.app.sdk.command.CommandSender;
import com.bririrex.app.sdk.command.CommandType;
import com.bririrex.app.sdk.event.EventHandler;
import com.bririrex.app.sdk.player.PlayerFactory;
import com.bririrex.app.sdk.player.PlayerStatus;
import com.bririrex.app.sdk.player.VideoPlayer;
import com.bririrex.app.sdk.utils.Logger;
import com.bririrex.app.ui.util.PreviewLauncher;
import com.bririrex.app.ui.widget.crop.HighlightView;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoRegionChooseActivity extends AbsActionbarActivity implements EventHandler {

    /**
     * @param defaultWidth the defaultWidth to set
     */
    public void setDefaultWidth(int defaultWidth) {
        // Writes a static, so the value is shared by every instance and outlives the activity;
        // readIntentDefaults overwrites all four defaults on each onCreate.
        VideoRegionChooseActivity.defaultWidth = defaultWidth;
    }

    /**
     * @param defaultHeight the defaultHeight to set
     */
    public void setDefaultHeight(int defaultHeight) {
        VideoRegionChooseActivity.defaultHeight = defaultHeight;
    }

    /**
     * @param defaultPx the defaultPx to set
     */
    public void setDefaultPx(int defaultPx) {
        VideoRegionChooseActivity.defaultPx = defaultPx;
    }

    /**
     * @param defaultPy the defaultPy to set
     */
    public void setDefaultPy(int defaultPy) {
        VideoRegionChooseActivity.defaultPy = defaultPy;
    }

    /**
     * Set in onCreate and cleared in onDestroy.
     */
    private static VideoRegionChooseActivity instance;
    /**
     * Recomputed by updateCropRect as minCropScale of the video size.
     */
    public static int minCropWidth;
    public static int minCropHeight;
    /**
     * For example, a 1920x1080 video gets a minimum crop of 960x540.
     */
    public static float minCropScale = 0.5f;
    /**
     * Used when no default size extra applies: 80% of each video dimension.
     */
    public static float defaultCropScale = 0.8f;
    /**
     * -1 means unset; a set value is in units where maxRange stands for the full video dimension.
     */
    public static int defaultWidth = -1;
    public static int defaultHeight = -1;
    public static int defaultPx = -1;
    public static int defaultPy = -1;
    /**
     * A default above this value is ignored and replaced by the computed fallback.
     */
    public static int maxRange = 10000;
    int videoWidth;// 原始视频宽度
    int videoHeight;// 原始视频高度
    /**
     * Set by startPlayback; while true, later calls do nothing.
     */
    boolean isLoading = false;
    // camera device
    CameraDevice device;
    SurfaceView surfaceView;
    VideoPlayer player;
    // 画选区的控件
    HighlightView highlightView;
    // 设置ratio
    private int aspectX = 16;
    private int aspectY = 9;

    private Matrix imageMatrix;

    View confirmView;
    private View cancelView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置Window Flag(设置窗口全屏)
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(2130903349);
        instance = this;
        readIntentDefaults();
        bindViews();
        // Must follow bindViews, because createPlayer attaches a layout listener to surfaceView.
        loadDevice();
    }

    private void readIntentDefaults() {
        // Without extras, an empty Bundle makes every default -1.
        Bundle bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        // A missing key gives -1, unset.
        setDefaultPx(bundle.getInt("video_region_default_px", -1));
        setDefaultPy(bundle.getInt("video_region_default_py", -1));
        setDefaultWidth(bundle.getInt("video_region_default_w", -1));
        setDefaultHeight(bundle.getInt("video_region_default_h", -1));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes a null view, whereas loadDevice passes surfaceView.
        if (device != null)
            startPlayback(device, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance != null) {
            instance = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void loadDevice() {
        // 显示device
        device = SdkManager.getInstance().deviceManager.getCurrentDevice();
        createPlayer();
        if (player != null) {
            if (device != null && device.connected && previewChecker.isPreviewable(device)) {
                // Playback starts only when the player is neither preparing nor playing.
                if (player.getStatus() != PlayerStatus.PLAYER_PREPARING
                        && player.getStatus() != PlayerStatus.PLAYER_PLAYING
                        && player.getStatus() != PlayerStatus.PLAYER_PREPARING
                        && player.getStatus() != PlayerStatus.PLAYER_PLAYING) {
                    startPlayback(device, surfaceView);
                }

            }
        }
    }

    private void bindViews() {
        surfaceView = (SurfaceView) findViewById(R.id.player_layout);
        highlightView = (HighlightView) findViewById(R.id.crop_highlight_view);
        highlightView.setOriginalView(surfaceView);
        // 确定 取消按钮点击
        RegionClickListener clickListener = new RegionClickListener(this);
        confirmView = findViewById(R.id.confirm_view);
        // Confirm starts out unclickable; one listener serves both buttons.
        confirmView.setClickable(false);
        cancelView = findViewById(R.id.cancel_view);
        confirmView.setOnClickListener(clickListener);
        cancelView.setOnClickListener(clickListener);

    }

    private void addLayoutListener() {
        // The listener gets the activity so it can act after the SurfaceView has been laid out.
        surfaceView.getViewTreeObserver().addOnGlobalLayoutListener(new SurfaceLayoutListener(this));
    }

    @Override
    protected boolean isDeviceModeActive() {
        return false;
    }

    /**
     * synchronized together with isLoading lets only one PreviewLauncher.start run.
     */
    private synchronized void startPlayback(final CameraDevice device, final SurfaceView view) {
        if (!isLoading) {
            isLoading = true;
            PreviewLauncher.start(getActivity(), device, new PreviewStartCallback(this, device, view), false, true);
        }
    }

    protected void createPlayer() {
        player = PlayerFactory.create(null, getApplicationContext(), 3, false);
        addLayoutListener();
    }

    public void updateCropRect() {
        // The matrix is read from the SurfaceView at the moment of the call.
        imageMatrix = surfaceView.getMatrix();
        minCropWidth = (int) (videoWidth * minCropScale);
        minCropHeight = (int) (videoHeight * minCropScale);
        // 设置最小裁剪区域值
        highlightView.setMinCropWidth(minCropWidth);
        highlightView.setMinCropHeight(minCropHeight);
        Rect imageRect = new Rect(0, 0, videoWidth, videoHeight);   //图片最大显示范围

        // Calculate the default cropping rectangle.
        int width = videoWidth;
        int height = videoHeight;

        // With extras, the size is video size times extra over 10000; for example, w 5000 on a
        // 1920-wide video gives 960. Without them it is 80%: 1536x864 for 1920x1080.
        int defaultWidth = VideoRegionChooseActivity.defaultWidth != -1 && VideoRegionChooseActivity.defaultWidth <= maxRange ? videoWidth * VideoRegionChooseActivity.defaultWidth
                / VideoRegionChooseActivity.maxRange
                : (int) (width * defaultCropScale);
        int defaultHeight = VideoRegionChooseActivity.defaultHeight != -1 && VideoRegionChooseActivity.defaultHeight <= maxRange ? videoHeight * VideoRegionChooseActivity.defaultHeight
                / VideoRegionChooseActivity.maxRange
                : (int) (height * defaultCropScale);
        if (defaultWidth > 0 && defaultHeight > 0) {
            // The aspect is locked to the default region's own ratio, so the recompute below
            // changes the size by rounding at most.
            aspectX = defaultWidth;
            aspectY = defaultHeight;
        }
        // Calculate the aspect ratio rectangle.
        if (aspectX != 0 && aspectY != 0) {
            // For 1536x864, aspectX is larger, so the height becomes 1536*864/1536 = 864.
            if (aspectX > aspectY) {
                defaultHeight = defaultWidth * aspectY / aspectX;
            } else {
                defaultWidth = defaultHeight * aspectX / aspectY;
            }
        }
        int px = VideoRegionChooseActivity.defaultPx != -1 && VideoRegionChooseActivity.defaultPx <= maxRange ? videoWidth * VideoRegionChooseActivity.defaultPx
                / VideoRegionChooseActivity.maxRange
                : (width - defaultWidth) / 2;
        int py = VideoRegionChooseActivity.defaultPy != -1 && VideoRegionChooseActivity.defaultPy <= maxRange ? videoHeight * VideoRegionChooseActivity.defaultPy
                / VideoRegionChooseActivity.maxRange
                : (height - defaultHeight) / 2;
        // Initialize the crop window.
        RectF thumbRect = new RectF(px, py, defaultWidth + px, defaultHeight + py);
        // The last argument is true while both aspect values are non-zero.
        highlightView.setup(imageMatrix, imageRect, thumbRect, false, aspectX != 0 && aspectY != 0);
        highlightView.setFocus(true);
        highlightView.invalidate();
    }

    @Override
    public boolean handleEvent(int what, Object arg) {
        // Returns false for every event.
        return false;
    }

    final boolean sendClipRegion(CameraDevice device, int px, int py, int w, int h) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("px", px);
            obj.put("py", py);
            obj.put("w", w);
            obj.put("h", h);
        } catch (JSONException e) {
            // A JSON failure is only logged; the command is still sent with whatever fields were
            // added.
            Logger.e("VideoRegionChooseActivity", e);
        }
        // A result code of 0 means the device accepted the region.
        return CommandSender.send(device, CommandType.VIDEO_RECORD_SETCLIPREGION, obj).resultCode == 0;
    }
}
