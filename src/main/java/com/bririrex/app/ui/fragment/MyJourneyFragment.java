/*
 * Shows the user's recorded journeys in a pull-to-refresh list and keeps that list in step with
 * track operations. onCreateView builds the list and, when not opened from a share and in online
 * mode, a totals header; it then starts background loads through loadData. Item taps open a detail
 * screen or a share dialog, and long menus offer share and delete; the callbacks and tasks take
 * this fragment as their first argument and call back into its package-private methods.
 * TrackManager events and detail-screen results both end in onDeleteResult, which removes the
 * entry from journeys and pushes the list back to journeyAdapter.
 */
package com.bririrex.app.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bririrex.app.R;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.SdkConfig;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.device.util.FeatureGate;
import com.bririrex.app.sdk.bz.paiyouq.model.MotionTrack;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.bz.paiyouq.model.TrackOptResult;
import com.bririrex.app.sdk.bz.paiyouq.model.TrackTotalInfo;
import com.bririrex.app.sdk.bz.paiyouq.trace.TrackManager;
import com.bririrex.app.sdk.event.EventHandler;
import com.bririrex.app.sdk.utils.MileageFormatter;
import com.bririrex.app.sdk.utils.TaskRunner;
import com.bririrex.app.sdk.utils.TimeFormatUtil;
import com.bririrex.app.sdk.utils.UnitConverter;
import com.bririrex.app.ui.activity.ShareEditActivity;
import com.bririrex.app.ui.activity.TraceDetailActivity;
import com.bririrex.app.ui.util.DialogUtils;
import com.bririrex.app.ui.util.ShareHelper;
import com.bririrex.app.ui.util.ToastUtils;
import com.bririrex.app.ui.widget.JourneyBackgroundDrawable;
import com.bririrex.app.ui.widget.dialog.ConfirmDialog;
import com.bririrex.app.ui.widget.dialog.DialogFactory;
import com.bririrex.app.ui.widget.pulltorefresh.Mode;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyJourneyFragment extends AbsTabFragment implements EventHandler {
    /**
     * Backing list shared by click, menu and removal code; positions passed in from the adapter
     * callbacks index straight into it.
     */
    PullToRefreshListView listView;
    JourneyAdapter journeyAdapter;
    List<Resfrag> journeys;

    TrackManager trackManager;
    /**
     * Set from the launching intent; when true there is no header or pull-to-refresh, and tapping
     * a GPS journey shares it instead of opening its detail.
     */
    boolean fromShare = false;
    private View headerView;
    private TextView mileageView, hoursView, timeView, yearView, monthView,
            accelerationView, brakesView, turnView;
    private boolean headerShown = false;

    /**
     * Cleared by onDeleteResult when the entry it points to is removed, so it never refers to a
     * journey no longer in the list.
     */
    Resfrag selectedJourney = null;

    /**
     * Remembered across startActivityForResult so a deletion reported by the detail screen can
     * remove the right row.
     */
    private int clickedPosition = -1;

    /**
     * Assigned by every loadData call and cancelled in onDestroyView, so onCreateView must have
     * run before the view is destroyed.
     */
    private AsyncTask<Object, Object, List<Resfrag>> loadTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View content = inflater.inflate(R.layout.fragment_my_journey, container, false);

        trackManager = TrackManager.getInstance();
        // Paired with unregister in onDestroyView; events arrive through handleEvent.
        trackManager.register(TrackManager.EVENT_TRACK_OPT, this);

        listView = (PullToRefreshListView) content.findViewById(R.id.listview);

        JourneyBackgroundDrawable backgroundDrawable = new JourneyBackgroundDrawable(
                getHostContext());
        backgroundDrawable.setColor(getResources().getColor(R.color.light_gray3));
        listView.getRefreshableView().setBackgroundDrawable(backgroundDrawable);

        fromShare = activity.getIntent().getBooleanExtra("IS_JUMP_FROM_SHARE", false);
        // The header and pull-to-refresh are set up only in online mode when not opened from a
        // share; headerView stays null otherwise, which loadData relies on.
        if (fromShare || !SdkConfig.isOnlineMode()) {
            listView.setMode(Mode.DISABLED);
        } else {
            headerView = inflater.inflate(R.layout.header_journey, null);
            initHeaderViews(headerView);

            listView.getRefreshableView().addHeaderView(headerView);
            listView.setMode(Mode.PULL_FROM_END);
            listView.setOnRefreshListener(new JourneyRefreshListener(this));
        }
        journeyAdapter = new JourneyAdapter(getHostContext(), this);
        listView.setAdapter(journeyAdapter);

        loadData();

        return content;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroyView() {
        // Unregistering first stops TrackManager events from reaching a fragment whose list is
        // gone; cancel(true) also allows the running load to be interrupted.
        trackManager.unregister(this);
        if (!loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        super.onDestroyView();
    }

    final void requestSync() {
        boolean checked = DialogUtils.show(activity, new JourneyCheckCallback(this));
        // If DialogUtils.show returns false, the adapter is refreshed right away.
        if (!checked) {
            runCallback(new JourneyAdapterRefresher(this));
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {

    }

    /**
     * Removes nothing here: a logged-out user is sent to login with a callback carrying
     * createTime, while a logged-in user gets the dialog from showDelayDialog.
     */
    void deleteJourney(long createTime) {
        if (!session.isLogin()) {
            session.requireLogin(new JourneyDeleteCallback(this, createTime));
        } else {
            showDelayDialog(createTime);
        }
    }

    private void showDelayDialog(long createTime) {
        DialogUtils.show(activity, new JourneyDelayCallback(this, createTime));
    }

    private void showGpsLackDialog(List<Resfrag> newList) {
        if (newList == null) {
            return;
        }
        for (int i = 0; i < newList.size(); i++) {
            Resfrag newItem = newList.get(i);
            // Each item is skipped unless its track lacks GPS data, the feature gate is on, the
            // network is not connected, the hint was not yet shown and the app is online; for
            // example, with a connected network no item ever raises the dialog.
            if (!newItem.track.isGpsTrackLack() || !FeatureGate.isEnabled(null)
                    || SdkManager.getInstance().networkState.isConnected()
                    || SdkConfig.gpsLackShown || !SdkConfig.isOnlineMode()) {
                continue;
            }
            // The hint is shown only once, for the first journey lacking GPS data
            ConfirmDialog noTrackDialog = DialogFactory.createConfirmDialog(
                    getHostContext(), getStringRes(R.string.global_hint_journey_message));
            noTrackDialog.cancelable = true;
            noTrackDialog.setConfirmListener(new GpsLackDialogCallback(this, noTrackDialog));
            // The global flag is set before show so any later call, even for a new list, skips the
            // dialog.
            SdkConfig.gpsLackShown = true;
            noTrackDialog.show();
            break;
        }
    }

    @Override
    protected String getTitle() {
        return getStringRes(R.string.journey_title);
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    /**
     * These view fields are only filled when the header was inflated; they stay null when opened
     * from a share or offline.
     */
    private void initHeaderViews(View headerView) {
        mileageView = (TextView) headerView.findViewById(R.id.mileage);
        hoursView = (TextView) headerView.findViewById(R.id.hours);
        timeView = (TextView) headerView.findViewById(R.id.journey_time);
        yearView = (TextView) headerView.findViewById(R.id.year);
        monthView = (TextView) headerView.findViewById(R.id.month);
        accelerationView = (TextView) headerView.findViewById(R.id.acceleration);
        brakesView = (TextView) headerView.findViewById(R.id.brakes);
        turnView = (TextView) headerView.findViewById(R.id.turn);
    }

    /**
     * Only GPS tracks react to a tap; other journeys ignore it.
     */
    void onItemClick(int position) {
        if (journeys.get(position).track.isGpsTrack()) {
            if (fromShare) {
                shareJourney(position);
            } else {
                clickedPosition = position;

                Resfrag resfrag = journeys.get(position);
                if (resfrag.track != null) {
                    Intent detailIntent = new Intent(getHostContext(), TraceDetailActivity.class);
                    detailIntent.putExtra("from_which_activity", "MyJourneyFragment");
                    detailIntent.putExtra("extra_resfrag", (Parcelable) resfrag);
                    // Request code 21 is matched in onActivityResult to handle a deletion made in
                    // the detail screen.
                    startActivityForResult(detailIntent, 21);
                }
            }
        }
    }

    /**
     * GPS journeys in online mode get a share and a delete entry, all others only delete; each
     * callback gets the position to act on.
     */
    final void showItemMenu(int position) {
        if (journeys.get(position).track.isGpsTrack() && SdkConfig.isOnlineMode()) {
            ItemMenuCallback menuCallback = new ItemMenuCallback(this, position);
            String[] items = new String[] {
                    getString(R.string.journey_menu_share),
                    getString(R.string.global_title_delete)
            };
            AlertDialog.Builder builder = new AlertDialog.Builder(getHostContext());
            builder.setItems(items, menuCallback);
            builder.show();
        } else {
            ItemMenuSingleCallback menuCallback = new ItemMenuSingleCallback(this, position);
            String[] items = new String[] {
                    getString(R.string.global_title_delete)
            };
            AlertDialog.Builder builder = new AlertDialog.Builder(getHostContext());
            builder.setItems(items, menuCallback);
            builder.show();
        }
    }

    /**
     * DeleteDialogCallback receives the dialog and the row position so the confirm action knows
     * which journey it applies to.
     */
    final void showDeleteDialog(final int position) {
        ConfirmDialog confirmDialog = DialogFactory
                .createConfirmDialog(activity, getString(R.string.info_journey_dialog_delete));
        confirmDialog.setConfirmListener(new DeleteDialogCallback(this, confirmDialog, position));
        confirmDialog.cancelable = true;
        confirmDialog.show();
    }

    final void shareJourney(int position) {
        ShareHelper.showShareDialog(activity, new JourneyOpenCallback(this, position));
    }

    /**
     * Runs the GPS save for one journey off the calling thread through TaskRunner.
     */
    void saveGpsAsync(Resfrag resfrag) {
        TaskRunner.execute(new JourneyGpsSaveTask(this, resfrag));
    }

    /**
     * Uses the same extra key as the detail screen so both activities read the journey the same
     * way.
     */
    void openShareEdit(Parcelable resfrag) {
        Intent shareIntent = new Intent(activity, ShareEditActivity.class);
        shareIntent.putExtra("extra_resfrag", resfrag);
        startActivity(shareIntent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results or results without data are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 21: {
                    Resfrag resfrag = data.getParcelableExtra("extra_resfrag");
                    if (resfrag != null && resfrag.isDeleted) {
                        // Reuses the success path of a track operation (result 0), so the row is
                        // removed exactly as when TrackManager reports a deletion.
                        onDeleteResult(0, clickedPosition);
                    }
                    break;
                }
            }

        }
    }

    void loadData() {
        loadTask = new JourneyLoadTask(this);
        TaskRunner.execute(loadTask);

        // Totals are loaded only where the header was added: not from a share, nor offline.
        if (headerView != null) {
            TaskRunner.execute(new JourneyTotalTask(this));
        }
    }

    /**
     * Never returns null: a null input becomes a new empty list, otherwise the given list is
     * sorted in place and returned.
     */
    List<Resfrag> sortJourneys(List<Resfrag> list) {
        if (list == null) {
            list = new ArrayList<Resfrag>();
        } else {
            Collections.sort(list, new ResfragTimeComparator(this));
        }
        return list;
    }

    void updateTotalHeader(TrackTotalInfo total) {
        // The header is dropped up front and headerShown reset, so a total with a zero start or
        // end leaves the list without a header.
        listView.getRefreshableView().removeHeaderView(headerView);
        headerShown = false;
        if (total.strat == 0 || total.end == 0) {
            if (headerShown) {
                listView.getRefreshableView().removeHeaderView(headerView);
                headerShown = false;
            }
            return;
        }
        if (!headerShown) {
            // Re-adding after the removal keeps exactly one copy of the header in the list.
            listView.getRefreshableView().addHeaderView(headerView);
            headerShown = true;
        }

        mileageView.setText(MileageFormatter.format(total.totalMileage));
        TextView mileageUnit = (TextView) headerView.findViewById(R.id.mileage_unit);
        mileageUnit.setText(UnitConverter.getUnitText(R.string.global_unit_km, R.string.global_unit_mi));
        // The duration is split in two parts: the first fills the hours field, the second is
        // formatted into the journey_time string.
        String[] durations = TimeFormatUtil.splitDuration(total.totalTime);
        hoursView.setText(durations[0]);
        timeView.setText(getHostContext().getString(R.string.journey_time, durations[1]));

        accelerationView.setText(String.valueOf(total.totalAccelerationNum));
        brakesView.setText(String.valueOf(total.totalBrakesNum));
        turnView.setText(String.valueOf(total.totalTurnNum));

        Time startDate = new Time();
        startDate.set(total.strat);
        Time endDate = new Time();
        endDate.set(total.end);
        // Year and month are taken from the start time only.
        yearView.setText(String.valueOf(startDate.year) + getStringRes(R.string.data_year));
        // Time.month is zero-based
        monthView.setText(getHostContext().getString(R.string.journey_month, String.valueOf(startDate.month + 1) + getStringRes(R.string.data_month)));
    }

    /**
     * TrackManager may deliver events on another thread, so the work is posted to the
     * application's UI handler where the list and adapter are changed; false is returned for every
     * event.
     */
    @Override
    public boolean handleEvent(int what, Object event) {
        switch (what) {
            case TrackManager.EVENT_TRACK_OPT: {
                VApplication.getInstance().uiHandler.post(new JourneyOptRunnable(this, event));
            }
                break;

            default:
                break;
        }
        return false;
    }

    /**
     * Journeys are matched to the event by reference identity of their MotionTrack, not by value.
     */
    void onTrackOptResult(TrackOptResult event) {
        MotionTrack track = event.track;
        for (int i = 0; i < journeys.size(); i++) {
            Resfrag resfrag = journeys.get(i);
            if (resfrag.track == track) {
                onDeleteResult(event.result, i);
            }
        }
    }

    /**
     * Result 0 removes the row and refreshes the adapter; result 1 only shows a not-found toast;
     * other results do nothing.
     */
    private void onDeleteResult(int eventResult, int position) {
        switch (eventResult) {
            case 0: {
                if (journeys.get(position) == selectedJourney) {
                    selectedJourney = null;
                }
                Resfrag removed = journeys.remove(position);
                journeyAdapter.setData(journeys);
                // When the last journey is gone, deleteJourney is called with its createTime,
                // which leads to the login or dialog path.
                if (journeys.isEmpty()) {
                    deleteJourney(removed.track.createTime);
                }
                break;
            }
            case 1: {
                ToastUtils.show(R.string.info_journey_not_found);
                break;
            }
        }
    }

}
