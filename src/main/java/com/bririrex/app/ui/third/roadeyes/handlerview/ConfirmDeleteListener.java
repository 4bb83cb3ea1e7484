package com.bririrex.app.ui.third.roadeyes.handlerview;

import android.view.View;

import com.bririrex.app.sdk.bz.album.model.FolderInfo;
import com.bririrex.app.ui.widget.dialog.ConfirmDialog;

import java.util.HashSet;

/**
 * Confirm action of the delete dialog. It leaves edit mode, closes the dialog and starts a
 * background DeleteTask on a copy of the selected folders.
 */
class ConfirmDeleteListener implements View.OnClickListener {

    final DeleteButtonListener outer;

    final ConfirmDialog confirmDialog;

    ConfirmDeleteListener(DeleteButtonListener outer, ConfirmDialog confirmDialog) {
        this.outer = outer;
        this.confirmDialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        // Stops both exitEditMode calls from resuming the file monitor. DeleteTask resumes it
        // after deleting.
        outer.owner.refreshOnExit = false;
        HashSet<FolderInfo> selItems = new HashSet<FolderInfo>();
        // The copy must happen before exitEditMode, which empties selectedItems through
        // selectAll(false).
        selItems.addAll(outer.owner.selectedItems);
        outer.owner.exitEditMode();
        if (outer.owner.actionMode != null) {
            // finish() triggers onDestroyActionMode, which calls exitEditMode a second time.
            // refreshOnExit is still false at that point.
            outer.owner.actionMode.finish();
        }
        confirmDialog.dismiss();

        // 开启线程执行删除操作
        DeleteTask thread = new DeleteTask(this, "doDeleteFolder", selItems);
        thread.start();
    }

}
