package com.bririrex.app.ui.third.roadeyes.handlerview;

import android.view.View;
import android.widget.Toast;

import com.bririrex.app.R;
import com.bririrex.app.ui.util.ToastUtils;
import com.bririrex.app.ui.widget.dialog.ConfirmDialog;
import com.bririrex.app.ui.widget.dialog.DialogFactory;

/**
 * 事件监听者
 */
class DeleteButtonListener implements View.OnClickListener {

    final AlbumPhotosModeViewRE owner;

    DeleteButtonListener(AlbumPhotosModeViewRE handlerView) {
        this.owner = handlerView;
    }

    @Override
    public void onClick(View v) {
        if (owner.selectedItems.isEmpty()) {
            ToastUtils.makeText(owner.context, R.string.album_empty_selected_tip,
                    Toast.LENGTH_SHORT).show();
        } else {
            ConfirmDialog confirmDialog = DialogFactory.createConfirmDialog(owner.context,
                    owner.context.getString(R.string.album_delete_select_item));
            confirmDialog.isDanger = true;
            // The listener also receives the dialog so it can dismiss it once deletion starts.
            confirmDialog.setConfirmListener(new ConfirmDeleteListener(this, confirmDialog));
            confirmDialog.show();
        }
    }

}
