package app.filter;

import android.graphics.Bitmap;

/**
 * Sharpens: each pixel is pushed away from its four neighbours.
 */
public class SharpenFilter {

    public static Bitmap apply(Bitmap src) {
        // The weights sum to 1, so flat areas stay unchanged.
        return BlurFilter.convolve(src, new float[]{0, -1, 0, -1, 5, -1, 0, -1, 0}, 3, 3, 0);
    }
}
