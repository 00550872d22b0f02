/*
 * Walks the image in blockSize squares from the top left and averages alpha, red, green and blue
 * over each square. It writes that average back into every pixel of the square, in place in the
 * same array.
 */
package app.filter;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Pixelate: each block of blockSize by blockSize pixels takes its average colour.
 */
public class PixelateFilter {

    public static Bitmap apply(Bitmap src, int blockSize) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = BlurFilter.pixels(src);
        for (int top = 0; top < height; top += blockSize) {
            for (int left = 0; left < width; left += blockSize) {
                // Right and bottom blocks are clipped to the image: a width of 10 with blockSize 4
                // gives blocks of 4, 4 and 2 columns.
                int bottom = Math.min(height, top + blockSize);
                int right = Math.min(width, left + blockSize);
                // The sums are long so that large blocks do not overflow; for a blockSize of 1 or
                // more, each clipped block holds at least one pixel, so n is never zero.
                long a = 0, r = 0, g = 0, b = 0;
                for (int y = top; y < bottom; y++) {
                    for (int x = left; x < right; x++) {
                        int c = pixels[y * width + x];
                        a += Color.alpha(c);
                        r += Color.red(c);
                        g += Color.green(c);
                        b += Color.blue(c);
                    }
                }
                int n = (bottom - top) * (right - left);
                int average = Color.argb((int) (a / n), (int) (r / n), (int) (g / n), (int) (b / n));
                for (int y = top; y < bottom; y++) {
                    for (int x = left; x < right; x++) {
                        pixels[y * width + x] = average;
                    }
                }
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
