package app.filter;

import android.graphics.Bitmap;

/**
 * Soft glow: the image lit by its own blur of blurSigma (a screen blend of the two).
 */
public class SoftGlowFilter {

    public static Bitmap apply(Bitmap src, double blurSigma) {
        // A screen blend never darkens: 100 with 100 gives 255 - 155 * 155 / 255, about 160.
        return BlurFilter.blend(src, GaussianBlurFilter.apply(src, blurSigma), (pixel, glow) -> 255 - (255 - pixel) * (255 - glow) / 255f);
    }
}
