/*
 * Binds each FolderInfo in the owner's items list to a recycled row showing a cover thumbnail, a
 * title, a file count and, in edit mode, a check box. Rows read sizes, the selection set, the edit
 * flag and the click listeners straight from the owner, so those fields must be set up before the
 * grid asks for views. Each bind starts a ThumbLoadTask, which uses the holder's position to drop
 * results meant for a row that has since been reused.
 */
package com.bririrex.app.ui.third.roadeyes.handlerview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.album.model.FolderInfo;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.TaskRunner;

public class PhotoAdapter extends BaseAdapter {

    final AlbumPhotosModeViewRE owner;

    public PhotoAdapter(AlbumPhotosModeViewRE handlerView) {
        this.owner = handlerView;
    }

    @Override
    public int getCount() {
        return owner.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null here, but getView indexes items directly.
        return position < owner.items.size() && position >= 0 ? owner.items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it changes whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A new row gets its holder and both listeners once. Recycled rows reuse them and only
        // have their data rebound below.
        if (convertView == null) {
            holder = new ViewHolder(owner);
            convertView = View.inflate(owner.context, R.layout.photo_grid_col_item2, null);
            holder.rootView = convertView.findViewById(R.id.content_item);
            holder.thumbView = (ImageView) convertView.findViewById(R.id.thumb);
            holder.thumbView2 = (ImageView) convertView.findViewById(R.id.thumb2);
            holder.checkView = (ImageView) convertView.findViewById(R.id.chk_box);
            holder.iconView = (ImageView) convertView.findViewById(R.id.snap_type_icon);
            holder.bgView = (LinearLayout) convertView.findViewById(R.id.title_bg_layout);
            holder.titleView = (TextView) convertView.findViewById(R.id.snap_title);
            holder.countView = (TextView) convertView.findViewById(R.id.img_num_count);
            convertView.setTag(holder);
            convertView.setOnLongClickListener(owner.itemLongClickListener);
            convertView.setOnClickListener(owner.itemClickListener);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every bind forces the row height to itemHeight, so rows stay the same size whatever
        // layout the inflated view had.
        ViewGroup.LayoutParams lp = holder.rootView.getLayoutParams();
        if (lp == null) {
            lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, owner.itemHeight);
        }
        lp.height = owner.itemHeight;
        holder.rootView.setLayoutParams(lp);


        // The thumbnail is sized to itemWidth × itemHeight, which keeps its 16:9 shape.
        RelativeLayout.LayoutParams thumbLp = (RelativeLayout.LayoutParams)holder.thumbView.getLayoutParams();
        if(thumbLp == null)
            thumbLp = new RelativeLayout.LayoutParams(owner.itemWidth, owner.itemHeight);
        else {
            thumbLp.height = owner.itemHeight;
            thumbLp.width = owner.itemWidth;
        }
        holder.thumbView.setLayoutParams(thumbLp);

        // The holder's position is updated on every bind, which lets a thumbnail load started for
        // an earlier position recognise that it is stale.
        holder.position = position;
        FolderInfo item = owner.items.get(position);
        holder.item = item;
        if (owner.editMode) {
            owner.setItemChecked(holder, true, owner.selectedItems.contains(item));
        } else {
            owner.setItemChecked(holder, false, false);
        }

        String title = "";
        // Positive ids are real folders and take the stored name with the folder icon. Each listed
        // negative id takes its own fixed string and icon.
        if (item.id > 0) {
            title = owner.bizManager.getFolderName(item.id);
            holder.iconView.setImageResource(R.drawable.welife_folder);
        } else if (item.id == -20) {
            title = owner.mainActivity.getString(2131165336);
            holder.iconView.setImageResource(2130837628);
        } else if (item.id == -10) {
            title = owner.mainActivity.getString(2131165334);
            holder.iconView.setImageResource(2130837626);
        } else if (item.id == -40) {
            title = owner.mainActivity.getString(2131165333);
            holder.iconView.setImageResource(R.drawable.welife_folder);
        } else if (item.id == -30) {
            title = owner.mainActivity.getString(2131165337);
            holder.iconView.setImageResource(2130837629);
        } else if (item.id == -50) {
            title = owner.mainActivity.getString(2131165676);
            holder.iconView.setImageResource(2130837627);
        }


        // Any id that gave no title, including an unmatched negative id or a folder with an empty
        // name, falls back to a default string.
        if (StringUtils.isEmpty(title)) {
            title = owner.mainActivity.getString(2131165335);
        }
        holder.titleView.setText(title);

        holder.countView.setText(String.valueOf(item.count));
        // Only folders with files get a cover load. Empty ones get a placeholder right away, and
        // the track folder gets its own placeholder.
        if (item.count > 0) {
            holder.bgView.setBackgroundColor(owner.mainActivity.getResources().getColor(R.color.text_color5));
            TaskRunner.execute(new ThumbLoadTask(this, item, holder, position));
        } else {
            holder.bgView.setBackgroundColor(owner.mainActivity.getResources().getColor(R.color.bg_color1));
            holder.thumbView.setImageResource(R.drawable.welife_img_default2);

            if(owner.items.get(position).id == -50)//当为我的轨迹没有照片的时候，就显示无图片的轨迹图片
                holder.thumbView.setImageResource(R.drawable.me_album_thumb_bg);
        }

        return convertView;
    }
}
