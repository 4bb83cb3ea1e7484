/*
 * blur copies the pixels out, runs pass across rows into a second buffer, then down columns back
 * into the first, and writes them into the bitmap. The two passes together give a box blur over a
 * (2*radius+1)-square window, with each channel, alpha included, averaged separately. The returned
 * bitmap is the source itself only when reuse is allowed and the source is mutable; otherwise it
 * is a mutable ARGB_8888 copy.
 */
package com.bririrex.app.ui.widget.blur;

import android.graphics.Bitmap;

/**
 * Blurs a picture with a box blur, across then down.
 */
public final class BitmapBlurUtils {

    private BitmapBlurUtils() {
    }

    /**
     * @param radius how far (pixels) each pixel is averaged
     * @param canReuseInBitmap blur the source itself (when it is mutable) instead of a copy
     */
    public static Bitmap blur(Bitmap source, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap = canReuseInBitmap && source.isMutable() ? source
                : source.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        // Across: each line is a row of w pixels, neighbours are 1 apart and rows are w apart.
        pass(pixels, out, w, h, radius, 1, w);
        // Down: each line is a column of h pixels, neighbours are w apart and the next column
        // starts 1 along.
        pass(out, pixels, h, w, radius, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Averages each line of len pixels (step apart; lines lineStep apart) over 2*radius+1. */
    static void pass(int[] in, int[] out, int len, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the line's ends, so n shrinks there: with radius 2, i =
                // 0 averages 3 pixels, not 5.
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int c = in[base + k * step];
                    // The unsigned shift keeps alpha in 0..255; the other channels are shifted and
                    // masked to one byte.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                // Integer division rounds each average down before the channels are packed back
                // into one int.
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
