/*
 * Fills the share menu's grid and turns a tap into navigation. getView reuses one TextView per
 * cell and marks the selected entry as activated. A tap records the selection, redraws, closes the
 * menu through the handler and then hands the entry to start, which picks the screen by the
 * entry's id.
 */
package com.bririrex.app.ui.handlerview;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.album.model.AlbumFile;
import com.bririrex.app.ui.activity.LogonActivity;
import com.bririrex.app.ui.activity.MyJourneyActivity;
import com.bririrex.app.ui.activity.ReportEditActivity;

import java.util.List;

/**
 * The share menu's grid: an icon and title an entry. Choosing one closes the menu and starts
 * it: photos, videos and drives are shared from the journeys; a report needs a verified phone
 * (and an account) and takes the album's newest photos; an event opens the event type screen.
 */
class ShareAdapter extends BaseAdapter {

    final ShareHandler handler;
    final List<ShareItem> items;
    int selectedIndex;

    ShareAdapter(ShareHandler handler, List<ShareItem> items, int selectedIndex) {
        this.handler = handler;
        this.items = items;
        this.selectedIndex = selectedIndex;
    }

    ShareItem getShareItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The entry's id serves as the item id, not its position.
        return items.get(position).id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled cell keeps its old text, icon, state and listener, so all of them are set
        // again, including a listener whose captured position matches the row shown now.
        TextView cell = convertView != null ? (TextView) convertView
                : (TextView) View.inflate(parent.getContext(), R.layout.onroad_share_item, null);
        ShareItem item = items.get(position);
        cell.setText(item.titleRes);
        cell.setCompoundDrawablesWithIntrinsicBounds(0, item.iconRes, 0, 0);
        cell.setActivated(position == selectedIndex);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = position;
                // Redrawing the grid moves the activated state from the old cell to the new one.
                notifyDataSetChanged();
                handler.dismissShareMenu();
                start(items.get(position));
            }
        });
        return cell;
    }

    private void start(ShareItem item) {
        switch (item.id) {
            case 3:
                // With no signed-in user the logon screen opens first, and with no temporary
                // contact the phone is verified; only with both does the report screen open.
                if (SdkManager.getInstance().accountService.getCurrentUser() == null) {
                    handler.activity.startActivity(new Intent(handler.activity, LogonActivity.class));
                } else if (!handler.hasTemporaryContact()) {
                    handler.startVerifyPhone();
                } else {
                    List<AlbumFile> photos = SdkManager.getInstance().albumService.getFiles(-10);
                    // The report screen reads its photos from static fields, so all three are set
                    // on every start, each to null where the album returned too few files. With
                    // two files, for example, the third path becomes null and no photo from an
                    // earlier report stays behind.
                    ReportEditActivity.firstImagePath = photos.size() > 0 ? photos.get(0).path : null;
                    ReportEditActivity.secondImagePath = photos.size() > 1 ? photos.get(1).path : null;
                    ReportEditActivity.thirdImagePath = photos.size() > 2 ? photos.get(2).path : null;
                    handler.activity.startActivity(new Intent(handler.activity, ReportEditActivity.class));
                }
                break;
            case 4:
                handler.startCreateEvent();
                break;
            // Every other id, including the photo, video and drive entries, opens the journey
            // list.
            default:
                handler.activity.startActivity(new Intent(handler.activity, MyJourneyActivity.class));
                break;
        }
    }
}
