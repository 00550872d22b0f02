package app.filter;

import android.graphics.Bitmap;

/**
 * HDR: local contrast, each pixel pushed away from the average of its surroundings.
 */
public class HdrFilter {

    public static Bitmap apply(Bitmap src) {
        // A gain of 1.5: a pixel of 150 among surroundings of 130 becomes 180, then is clamped.
        return BlurFilter.blend(src, GaussianBlurFilter.apply(src, 4), (pixel, surroundings) -> pixel + 1.5f * (pixel - surroundings));
    }
}
