/*
 * Builds server thumbnail addresses by adding w and h query parameters.
 */
package com.bririrex.app.sdk.utils;

/**
 * Addresses of server images.
 */
public final class ImageUrlUtils {

    private ImageUrlUtils() {
    }

    /** The server's thumbnail of the image at width x height pixels; null for no image. */
    public static String getThumbUrl(String url, int width, int height) {
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        // Example: a.jpg?x=1 with 100 and 50 gives a.jpg?x=1&w=100&h=50.
        return url + (url.contains("?") ? "&" : "?") + "w=" + width + "&h=" + height;
    }
}
