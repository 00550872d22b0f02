/*
 * Builds a normalised one-dimensional Gaussian kernel and runs it through BlurFilter.convolve
 * horizontally, then vertically over that result.
 */
package app.filter;

import android.graphics.Bitmap;

/**
 * Gaussian blur of the given sigma, as two one-dimensional passes.
 */
public class GaussianBlurFilter {

    public static Bitmap apply(Bitmap src, double sigma) {
        // The radius covers three sigma on each side: sigma 2 gives radius 6 and a 13-tap kernel.
        int radius = (int) Math.ceil(3 * sigma);
        float[] kernel = new float[2 * radius + 1];
        float sum = 0;
        for (int i = -radius; i <= radius; i++) {
            kernel[i + radius] = (float) Math.exp(-i * i / (2 * sigma * sigma));
            sum += kernel[i + radius];
        }
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] /= sum;
        }
        Bitmap horizontal = BlurFilter.convolve(src, kernel, kernel.length, 1, 0);
        return BlurFilter.convolve(horizontal, kernel, 1, kernel.length, 0);
    }
}
