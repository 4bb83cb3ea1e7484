/*
 * Plain stand-in for Google Maps' com.google.android.gms.maps.model.BitmapDescriptorFactory (play-services-maps is not
 * served here): makes icons from bitmaps.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
