package com.bririrex.app.ui.activity;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.map.model.MarkerData;
import com.bririrex.app.sdk.bz.paiyouq.model.ResObj;
import com.bririrex.app.sdk.bz.paiyouq.model.TrackPointData;
import com.bririrex.app.ui.widget.VNetworkImageView;
import com.bririrex.app.ui.widget.dialog.CustomDialog;

import java.io.File;

/**
 * Shows a point's photo (the clicked view's tag) full size: the file on the phone, or the
 * server's copy.
 */
class PointImageClickListener implements View.OnClickListener {

    final TraceDetailActivity activity;

    PointImageClickListener(TraceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackPointData point = (TrackPointData) v.getTag();
        MarkerData marker = (MarkerData) v.getTag(R.id.pl_image);
        ResObj resObj = activity.resFrag.getResObjByTrackPoint(point);
        if (resObj == null) {
            return;
        }
        VNetworkImageView image = new VNetworkImageView(activity, null);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (resObj.localPath != null && new File(resObj.localPath).isFile()) {
            image.setImageBitmap(BitmapFactory.decodeFile(resObj.localPath));
        } else {
            image.setImageUrl(resObj.remotePath, resObj.averageColor);
        }
        CustomDialog dialog = new CustomDialog(activity,
                (marker != null ? marker.index : 1) + activity.getString(R.string.track_point_photo));
        dialog.setContentView(image);
        dialog.autoDismiss = true;
        dialog.show();
    }
}
