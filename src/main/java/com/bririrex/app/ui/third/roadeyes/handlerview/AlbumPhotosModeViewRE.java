/*
 * Shows the album's folders as a single-column list and lets the user select folders and delete
 * everything in them. The list comes from the album service's folder manager and is reloaded on
 * resume and, through a posted RefreshRunnable, on album-change events while the activity is
 * showing. A long press enters edit mode: it turns off paging in the parent fragment, pauses the
 * file monitor, shows a bottom panel and a contextual action mode, and selects the pressed row.
 * Deletion passes through DeleteButtonListener, ConfirmDeleteListener and DeleteTask, which calls
 * deleteItems on its own thread. setContainer must run before edit mode, because entering and
 * leaving it uses the fragment it stores.
 */
package com.bririrex.app.ui.third.roadeyes.handlerview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.view.ActionMode;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.bririrex.app.R;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.album.manager.FolderManager;
import com.bririrex.app.sdk.bz.album.model.AlbumFile;
import com.bririrex.app.sdk.bz.album.model.FolderInfo;
import com.bririrex.app.sdk.bz.album.service.AlbumService;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.bz.paiyouq.trace.TrackManager;
import com.bririrex.app.sdk.event.EventHandler;
import com.bririrex.app.sdk.utils.Logger;
import com.bririrex.app.ui.activity.AbsActionbarActivity;
import com.bririrex.app.ui.activity.MainActivity;
import com.bririrex.app.ui.fragment.AbsFragment;
import com.bririrex.app.ui.fragment.AlbumFragment;
import com.bririrex.app.ui.handlerview.AbsHandlerView;
import com.bririrex.app.ui.util.ToastUtils;
import com.bririrex.app.ui.widget.dialog.BottomPanel;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class AlbumPhotosModeViewRE extends AbsHandlerView implements  EventHandler {

    Context context;

    AlbumService bizManager;

    private GridView gridView;

    private View emptyView;
    //相册文件夹列表
    List<FolderInfo> items;
    PhotoAdapter adapter;

    /**
     * Folders chosen in edit mode. Rows, the action-mode title and the delete button all read this
     * set, and selectAll(false) empties it.
     */
    HashSet<FolderInfo> selectedItems;

    private AlbumFragment albumFragment;

    /**
     * Row height in pixels, derived from itemWidth in initSizes and applied by the adapter to
     * every row.
     */
    public int itemHeight = 0;
    int itemWidth = 0;
    ActionMode actionMode;

    /**
     * Decides whether clicks toggle selection or open a folder, and whether rows show check boxes.
     */
    boolean editMode = false;

    /**
     * Set when a folder is opened and cleared only in onResume, so repeated taps cannot launch
     * several screens.
     */
    boolean busy = false;

    private String titleFormat;
    private DisplayMetrics metrics;
    /**
     * Decides whether exitEditMode resumes the file monitor. Confirming a delete clears it so the
     * monitor stays paused until DeleteTask finishes.
     */
    boolean refreshOnExit = true;

    View.OnClickListener itemClickListener = new ItemClickListener(this);
    View.OnLongClickListener itemLongClickListener = new ItemLongClickListener(this);

    private FolderManager folderManager;

    private BottomPanel bottomPanel;
 //构造区
    public AlbumPhotosModeViewRE(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The context must be a MainActivity, or this cast throws.
        this.mainActivity = (MainActivity) this.context;
        initViews();

    }
    public AlbumPhotosModeViewRE(Context context) {
        super(context);
        this.context = context;
        this.mainActivity = (MainActivity) this.context;
        initViews();
    }

    MainActivity mainActivity;
    private void initViews() {

        bizManager = SdkManager.getInstance().albumService;
        this.folderManager=bizManager.folderManager;

        items = new ArrayList<FolderInfo>();

        View.inflate(context, R.layout.gallery_album_photo_re, this);
        gridView = (GridView) findViewById(R.id.gridview);
        emptyView = findViewById(R.id.emptyview);
        // The grid shows emptyView on its own whenever the adapter reports zero folders.
        gridView.setEmptyView(emptyView);
        gridView.setNumColumns(1);
        adapter = new PhotoAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // Sizes are computed before refreshList, so the first rows bound already have a real
        // itemHeight and itemWidth.
        initSizes();
        titleFormat = context.getString(R.string.album_selected_items_tip);


        selectedItems = new HashSet<FolderInfo>();

        initBottomPanel();

        // Loads nothing if the view is not yet visible; onResume loads the list later.
        refreshList();

        // Registers for album changes and for a second event code. Both are handled in
        // handleEvent, and onDestroy unregisters them.
        bizManager.register(AlbumService.EVENT_ALBUM_CHANGED, this);
        bizManager.register(198657, this);
    }
//刷新列表
    final void refreshList() {
        if (getVisibility()  != View.VISIBLE)
            return;
        List<FolderInfo> list = folderManager
                .getFolders(false);
        // Compares by reference, so the adapter is refreshed only when the folder manager hands
        // back a different list object.
        if (items != list) {
            adapter.notifyDataSetInvalidated();
            items = list;
            adapter.notifyDataSetChanged();
        }
    }

    private void initBottomPanel() {
        View panel = View.inflate(getContext(), R.layout.photo_layout_bottompanel, null);
        bottomPanel = new BottomPanel((Activity) context, panel);
        panel.findViewById(R.id.delete_btn).setOnClickListener(new DeleteButtonListener(this));
    }


    private void initSizes() {

        metrics = getResources().getDisplayMetrics();
        mainActivity.getResources().getDimensionPixelSize(R.dimen.left_panel_width);
        mainActivity.getResources().getDimensionPixelSize(R.dimen.header_height);

        // Takes 2.7/3.7 of the shorter screen side after removing 32 pixels, and the height is
        // 9/16 of that width. For example, with a short side of 1080, (1048 × 2.7) / 3.7 gives
        // width 764, and 764 × 9 / 16 gives height 429.
        itemWidth = (int) (((Math.min(metrics.widthPixels, metrics.heightPixels) - 32) * 2.7) / 3.7);
        itemHeight = itemWidth * 9 / 16;
        Logger.debug("AlbumPhotosModeViewRE", "jdotest with = " + itemWidth + "/" + itemHeight);

    }

     /**
      * Turns each selected folder into the files to delete, then deletes them all in one call and
      * shows a toast. Negative ids pick whole groups from the image and video managers, -50
      * deletes tracks directly, and any other id deletes by folder.
      */
     void deleteItems(Collection<FolderInfo> items) {
        List<AlbumFile> res = new ArrayList<AlbumFile>();
        for (FolderInfo data : items) {
            if (data.id == -10) {
                res.addAll(bizManager.imageManager.getAll());
            } else if (data.id == -20) {
                res.addAll(bizManager.videoManager.getAll());
            } else if (data.id == -30) {
                res.addAll(bizManager.imageManager.getByType(0));
                res.addAll(bizManager.videoManager.getByType(0));
            }else if (data.id == -40) {
                res.addAll(bizManager.imageManager.getAll(true));
                res.addAll(bizManager.videoManager.getAll(true));
            }
            else if(data.id == -50){//轨迹文件夹单独处理
                // Tracks are deleted one by one through TrackManager instead of being collected as
                // files.
                Logger.debug("AlbumPhotosModeViewRE", "doDeleteFolder KEY_ALL_TRACK");
                TrackManager trackManager = TrackManager.getInstance();
                List<Resfrag> resfrags = trackManager.getTracks();
                for(Resfrag trackPhoto:resfrags){
                    trackManager.deleteTrack(trackPhoto);
                }
                // The change event is sent here only if no files have been collected yet in this
                // loop, for example when the track folder is the only one selected.
                if (res == null || res.isEmpty()) {
                    bizManager.notifyEvent(AlbumService.EVENT_ALBUM_CHANGED, null);
                }

            }else {
                res.addAll(bizManager.imageManager.getByFolder(data.id));
                res.addAll(bizManager.videoManager.getByFolder(data.id));
            }
            // Zeroes the in-memory count, so the row shows 0 and no longer opens once redrawn.
            data.count = 0;
        }

        bizManager.deleteFiles(res);
        ToastUtils.makeText(context, R.string.delete_complete, Toast.LENGTH_SHORT).show();
    }

    /**
     * A null holder is ignored. When visible is false the check box is hidden and check has no
     * effect.
     */
    final void setItemChecked(ViewHolder holder, boolean visible, boolean check) {
        if (holder == null)
            return;
        if (visible) {
            holder.checkView.setVisibility(View.VISIBLE);
            if (check) {
                holder.checkView.setImageResource(R.drawable.common_chkbox_chk);
            } else {
                holder.checkView.setImageResource(R.drawable.common_chkbox);
            }
        } else {
            holder.checkView.setVisibility(View.GONE);
        }
    }
    //---------------选中和取消-----------------------
    void selectAll(boolean checked) {

        // Selecting all copies every folder currently in items. Clearing empties the set. Both
        // paths then refresh the title and the rows.
        if (checked) {
            for (FolderInfo item : items) {
                selectedItems.add(item);
            }
        } else {
            selectedItems.clear();
        }

        updateTitle();
        adapter.notifyDataSetChanged();
    }


    void enterEditMode(View row) {
        // A second long press while already editing does nothing.
        if (editMode) {
            return;
        }
        albumFragment.setPagingEnabled(false);
        editMode = true;
        bottomPanel.show();
        refreshOnExit = true;
        // The monitor stays paused for the whole edit session. Either exitEditMode or DeleteTask
        // resumes it.
        SdkManager.getInstance().albumService.fileMonitor.pause();

        actionMode = mainActivity.startSupportActionMode(new ActionModeCallback(this));
        adapter.notifyDataSetChanged();

        // editMode is already true, so this click goes through the selection branch of
        // ItemClickListener and marks the long-pressed row as the first selection.
        row.performClick();
    }

    final void exitEditMode() {
        albumFragment.setPagingEnabled(true);
        editMode = false;
        bottomPanel.dismiss();
        selectAll(false);
        // When a delete was confirmed, DeleteTask does the resume after deleting.
        if (refreshOnExit) {
            SdkManager.getInstance().albumService.resumeMonitor();
        }
    }

    //更新选中数量标题
    final void updateTitle() {
        // Before edit mode has started there is no action mode, so no title is set. The format
        // receives the number of selected folders as its argument.
        if (actionMode != null) {
            String title = MessageFormat.format(titleFormat, selectedItems.size());
            actionMode.setTitle(title);
        }
    }

    @Override
    public boolean handleEvent(int what, Object data) {
        switch (what) {
            case AlbumService.EVENT_ALBUM_CHANGED: {
                Logger.debug("AlbumPhotosModeViewRE", "AlbumPhotosModeView activity.isActivityShow() = "+ mainActivity.isActivityShow());
                if(!mainActivity.isActivityShow())
                   break;
                // Album changes are ignored while the activity is not showing. Otherwise the
                // reload is posted to the application's uiHandler instead of running in this
                // callback.
                VApplication.getInstance().uiHandler.post(new RefreshRunnable(this));
            }
            break;
            case 198657:
                // This event only redraws the existing rows; it does not reload the list.
                VApplication.getInstance().uiHandler.post(new NotifyRunnable(this));
                break;
            default: {
            }
            break;
        }
        return false;
    }


    @Override
    public void onResume() {

        // Coming back to this view re-enables opening folders.
        busy = false;

        refreshList();
    }

    @Override
    public void setContainer(AbsActionbarActivity container, AbsFragment parent, Bundle savedInstantState) {
        albumFragment = (AlbumFragment) parent;
    }

    @Override
    public void onDestroy() {
        // Removes this view from both event registrations made in initViews.
        bizManager.unregister(this);
    }

    @Override
    public void saveState(Bundle bundle) {
    }

    @Override
    public void onPause() {
    }
}
