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
    public boolean onCreateActionMode(ActionMode arg0, Menu arg1) {
        arg0.getMenuInflater().inflate(R.menu.select_all_re, arg1);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode arg0, Menu arg1) {
        // Returning false tells the action mode the menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode arg0, MenuItem arg1) {
        switch (arg1.getItemId()) {
            case R.id.selectall_id:
                // The item's checked state records whether everything is selected. Selection,
                // checked state and icon are switched together.
                if (arg1.isChecked()) {
                    owner.selectAll(false);
                    arg1.setChecked(false);
                    arg1.setIcon(R.drawable.welife_checkbox);
                } else {
                    owner.selectAll(true);
                    arg1.setChecked(true);
                    arg1.setIcon(R.drawable.welife_checkbox_open);
                }
                break;
            default: {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode arg0) {
        // Any way the action mode closes ends edit mode. After a confirmed delete this runs a
        // second time, with refreshOnExit already false.
        owner.exitEditMode();
    }

}
