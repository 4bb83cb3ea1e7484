package com.bririrex.app.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.utils.IoUtils;
import com.bririrex.app.sdk.utils.Logger;

import java.io.InputStream;
import java.net.URL;

/**
 * An image loaded from an address; its average colour shows until it arrives.
 */
public class VNetworkImageView extends ImageView {

    private String url;

    public VNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param averageColor "#rrggbb", or null
     */
    public void setImageUrl(final String url, String averageColor) {
        this.url = url;
        setImageBitmap(null);
        if (averageColor != null) {
            try {
                setBackgroundColor(Color.parseColor(averageColor));
            } catch (IllegalArgumentException e) {
                Logger.warn("VNetworkImageView", "bad colour " + averageColor);
            }
        }
        if (url == null) {
            return;
        }
        SdkManager.getInstance().executor.execute(new Runnable() {
            @Override
            public void run() {
                InputStream in = null;
                try {
                    in = new URL(url).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (url.equals(VNetworkImageView.this.url)) {
                                setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                    Logger.e("VNetworkImageView", e);
                } finally {
                    IoUtils.closeQuietly(in);
                }
            }
        });
    }
}
