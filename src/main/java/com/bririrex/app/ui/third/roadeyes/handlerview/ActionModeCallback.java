/*
 * Drives the contextual action bar for the folder list's edit mode. It adds a select-all toggle
 * that selects or clears every folder in the owning view, and when the action mode ends it returns
 * the owner to normal browsing.
 */
package com.bririrex.app.ui.third.roadeyes.handlerview;

import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.bririrex.app.R;

public class ActionModeCallback implements ActionMode.Callback {


    final AlbumPhotosModeViewRE owner;
    public ActionModeCallback(AlbumPhotosModeViewRE handlerView) {
        this.owner = handlerView;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.select_all_re, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu was not changed during preparation.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.selectall_id:
                // The item's checked flag records whether everything is selected. Each tap flips
                // it, applies the matching selection to the owner and swaps the icon to match.
                if (item.isChecked()) {
                    owner.selectAll(false);
                    item.setChecked(false);
                    item.setIcon(R.drawable.welife_checkbox);
                } else {
                    owner.selectAll(true);
                    item.setChecked(true);
                    item.setIcon(R.drawable.welife_checkbox_open);
                }
                break;
            default: {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Runs whenever the action mode closes, including after finish() is called, so selection,
        // paging and the bottom panel are reset.
        owner.exitEditMode();
    }

}
