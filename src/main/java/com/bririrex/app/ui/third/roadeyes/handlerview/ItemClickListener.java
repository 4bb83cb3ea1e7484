package com.bririrex.app.ui.third.roadeyes.handlerview;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.bririrex.app.R;
import com.bririrex.app.ui.activity.AlbumThumbActivity;
import com.bririrex.app.ui.activity.TracesActivity;
import com.bririrex.app.ui.util.ToastUtils;

/**
 * Row tap handler. In edit mode it toggles the tapped folder's selection, redraws its check box
 * and updates the title. Otherwise it opens the folder on its own screen.
 */
class ItemClickListener implements View.OnClickListener {

    final AlbumPhotosModeViewRE owner;

    ItemClickListener(AlbumPhotosModeViewRE handlerView) {
        this.owner = handlerView;
    }

    @Override
    public void onClick(View v) {
        // Every row built by PhotoAdapter carries its ViewHolder as the tag, and holder.item is
        // the folder bound at that moment.
        ViewHolder holder = (ViewHolder) v.getTag();
        if (owner.editMode) {
            if (owner.selectedItems.contains(holder.item)) {
                owner.selectedItems.remove(holder.item);
                owner.setItemChecked(holder, true, false);
            } else {
                owner.selectedItems.add(holder.item);
                owner.setItemChecked(holder, true, true);
            }
            owner.updateTitle();
        } else {
            // Empty folders never open, and busy blocks further opens until onResume clears it.
            if (holder.item.count > 0 && !owner.busy) {
                owner.busy = true;

                // The -50 entry opens the trace screen; every other folder opens the thumbnail
                // screen.
                if(holder.item.id == -50){//我的轨迹
                    if(holder.item.count >0)
                    {
                        Intent intent = new Intent(owner.context, TracesActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        owner.context.startActivity(intent);
                    }
                    else
                        ToastUtils.makeText(owner.context, R.string.no_any_me_trace, Toast.LENGTH_LONG);
                }
                else{
                    Intent intent = new Intent();
                    // Passes the folder id so the thumbnail screen knows which group or folder to
                    // list.
                    intent.putExtra("file_list_key", holder.item.id);
                    // The title is chosen by id in the same way as PhotoAdapter. A positive id
                    // uses the stored folder name, for example id 7 gives getFolderName(7), and
                    // any other unmatched id gives an empty string.
                    intent.putExtra(
                            "title_key",
                            holder.item.id == -20 ? owner.mainActivity
                                    .getString(2131165336) : holder.item.id == -10
                                    ? owner.mainActivity.getString(2131165334)
                                    : holder.item.id == -40 ? owner.mainActivity
                                    .getString(2131165333) : holder.item.id == -30
                                    ? owner.mainActivity.getString(2131165337)
                                    : holder.item.id > 0 ? owner.bizManager.getFolderName(holder.item.id) : "");

                    intent.setClass(owner.context, AlbumThumbActivity.class);
                    owner.context.startActivity(intent);
                }
            }
        }
    }

}
