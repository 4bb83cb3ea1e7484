/*
 * Lists the user's track fragments under a map whose controller is also used to make map
 * thumbnails. onCreate picks the Google or Baidu layout and controller, sets up the list with a
 * footer spacer, computes a 16:9 thumbnail size and starts a background load. createMapThumbs
 * starts a thumbnail thread once fragments are loaded and the activity is alive, and onResume
 * retries it until that happens. Results from the detail screen replace or remove the edited
 * fragment in resFragList.
 */
package com.bririrex.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.SdkConfig;
import com.bririrex.app.sdk.bz.map.MapListener;
import com.bririrex.app.sdk.bz.map.TrackMapController;
import com.bririrex.app.sdk.bz.map.impl.BaiduTrackMapController;
import com.bririrex.app.sdk.bz.map.impl.GoogleTrackMapController;
import com.bririrex.app.sdk.bz.map.model.CameraParams;
import com.bririrex.app.sdk.bz.map.model.VLatLng;
import com.bririrex.app.sdk.bz.paiyouq.model.MotionTrack;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.bz.paiyouq.trace.TrackManager;
import com.bririrex.app.sdk.utils.TaskRunner;
import com.bririrex.app.ui.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class TracesActivity extends AbsActionbarActivity {
    private ActionBar actionBar;
    private View mapContainer;
    TrackMapController trackMapCtrl;
    MotionTrack selectedTrack;
    float mapZoom;
    VLatLng mapCenter;
    View loading;
    List<Resfrag> resFrags;
    boolean mapReady = false;
    boolean loadingFlag = false;
    public ArrayList<Object> items = new ArrayList<Object>();

    /**
     * Width is the shorter screen side and height is 9/16 of it, both set in onCreate.
     */
    int thumbWidth = 0, thumbHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar = getSupportActionBar();
        actionBar.setTitle(2131165297);
        setContentView(SdkConfig.useGoogleMap ?
                View.inflate(this, 2130903196, null) :
                View.inflate(this, 2130903379, null));
        setHomeEnabled(true);
        mapContainer = findViewById(R.id.map_view);
        if (SdkConfig.useGoogleMap) {
            trackMapCtrl = new GoogleTrackMapController(this, mapContainer, savedInstanceState, true);
        } else {
            trackMapCtrl = new BaiduTrackMapController(this, mapContainer, savedInstanceState, true);
        }

        trackMapCtrl.setCompassEnabled(false);
        trackMapCtrl.setMapListener(mapListener);
        trackMapCtrl.setCameraParams(CameraParams.of(1));
        trackList = (ListView) findViewById(R.id.track_list);
        TextView footerView = new TextView(this);
        int paddingBottom = getResources().getDimensionPixelSize(2131296464);
        // A blank footer adds empty space of a fixed dimension after the last list item.
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,paddingBottom));
        trackList.addFooterView(footerView);
        adapter = new TracesAdapter(this, savedInstanceState);
        trackList.setAdapter(adapter);
        trackList.setVerticalScrollBarEnabled(false);
        loading = findViewById(R.id.loading);
        DisplayMetrics metrics = DisplayUtils.getDisplayMetrics(this);

        // Orientation is normalized so width is the shorter side. On a 1920×1080 screen,
        // thumbWidth is 1080 and thumbHeight is 1080×9/16 = 607 after integer division.
        int minScreenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        metrics.heightPixels =  Math.max(metrics.widthPixels, metrics.heightPixels);
        metrics.widthPixels = minScreenWidth;
        thumbWidth = metrics.widthPixels;
        thumbHeight = metrics.widthPixels * 9 / 16;

        loadTracks();
    }

    private void loadTracks() {
        trackManager = TrackManager.getInstance();
        TaskRunner.execute(new TracesLoadTask(this));
    }

    final void loadLocalTracks() {
        TaskRunner.execute(new LocalTracesLoadTask(this));
    }

    final void createMapThumbs() {
        // Nothing is drawn until fragments are loaded, nor after the activity has gone.
        if (resFrags == null || resFrags.isEmpty()) {
            return;
        }
        if (!isActivityAlive()) {
            return;
        }
        selectedTrack = null;
        // mapReady is set before the size check, so a zero size also stops onResume from retrying.
        mapReady = true;
        // The camera is moved with no center at zoom 3.5 before the thumbnails are made.
        trackMapCtrl.moveCamera(null, 3.5f, 1);
        DisplayMetrics metrics = DisplayUtils.getDisplayMetrics(getContext());
        int imgWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        int imgHeight = getResources().getDimensionPixelSize(2131296465);
        if (imgWidth == 0 || imgHeight == 0) {
            return;
        }
        // Runs on its own named thread, given the shorter screen side and a dimension resource as
        // the image size.
        new MapThumbCreateTask(this, "do_create_map_thumb", imgWidth, imgHeight).start();
    }



    @Override
    protected boolean usesActionBar() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                result = true;
            }
            break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }


    @Override
    protected void onPause() {
        super.onPause();
        trackMapCtrl.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackMapCtrl.resume();
        // Thumbnail creation is retried on each resume until a call gets past the early returns in
        // createMapThumbs.
        if (!mapReady) {
            createMapThumbs();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        trackMapCtrl.lowMemory();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        trackMapCtrl.saveState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 5 returns an edited fragment.
        if (resultCode != RESULT_CANCELED && 5 == requestCode) {
            // The edited fragment is found by equality in resFragList, then put back at the same
            // index or left out when marked deleted. A fragment not in the list is ignored.
            if (data != null) {
                adapter.notifyDataSetInvalidated();
                Resfrag resfrag = data.getParcelableExtra("extra_resfrag");
                int index = resFragList.indexOf(resfrag);
                if (index >= 0) {
                    resFragList.remove(index);
                    if (!resfrag.isDeleted) {
                        resFragList.add(index, resfrag);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    private MapListener mapListener = new TracesMapListener(this);

    protected ListView trackList;
    BaseAdapter adapter;

    List<Resfrag> resFragList = new ArrayList<Resfrag>();

    View.OnClickListener clickListener = new TraceItemClickListener(this);

    TrackManager trackManager = null;

    List<TrackMapController> trackMapCtrls = new ArrayList<TrackMapController>();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The extra controllers are destroyed first, each failure ignored so the rest still run.
        // Then this screen's own controller is destroyed and the list is dropped.
        for (TrackMapController trackMapCtrl : trackMapCtrls) {
            try {
                trackMapCtrl.destroy();
            } catch (Exception e) {
            }
        }
        try {
            trackMapCtrl.destroy();
        } catch (Exception e) {
        }
        trackMapCtrls = null;
    }
}
