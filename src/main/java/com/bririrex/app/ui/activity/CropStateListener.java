/*
 * CropListener that reacts to the end of a cut by posting all view work to the activity's handler.
 * On success, the output path becomes the video to play and the thumb shows the selected cover. On
 * failure, a toast is shown. On both outcomes, seeking, scrolling and the thumb work again, and
 * the cut button shows its crop icon.
 */
package com.bririrex.app.ui.activity;

import android.graphics.BitmapFactory;
import android.view.View;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.crop.CropListener;
import com.bririrex.app.sdk.bz.crop.model.CropItem;
import com.bririrex.app.ui.util.ToastUtils;

/**
 * A cut ended: a clip made is shown as the thumb to play; either way the controls work again.
 */
class CropStateListener implements CropListener {

    final VideoCropActivity activity;

    CropStateListener(VideoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCropFinished(final CropItem item, final boolean success) {
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    activity.videoPath = item.getOutputPath();
                    int selected = activity.coverFlow.getSelectedItemPosition();
                    // getSelectedItemPosition is negative when nothing is selected, and then the
                    // thumb keeps its previous image.
                    if (selected >= 0) {
                        // decodeFile returns null for an unreadable path, and passing null clears
                        // the thumb image.
                        activity.thumbView.setImageBitmap(BitmapFactory.decodeFile(
                                activity.coverAdapter.getItem(selected).path));
                    }
                    activity.thumbLayout.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.show(R.string.crop_failed);
                }
                // Re-enabled on both outcomes, so a failed cut does not leave the controls locked.
                activity.seekBar.setSeekEnable(true);
                activity.coverFlow.setScrollEnable(true);
                activity.thumbView.setEnabled(true);
                activity.cutButton.setImageResource(R.drawable.player_btn_crop);
            }
        });
    }
}
