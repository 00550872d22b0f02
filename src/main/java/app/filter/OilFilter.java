/*
 * For each pixel, sorts every pixel in the square of the given radius around it, clipped to the
 * image, into LEVELS brightness bins, summing counts and channel values per bin. It then writes
 * the average colour of the fullest bin with the pixel's own alpha. The four bin arrays are shared
 * across pixels and cleared before each one.
 */
package app.filter;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Arrays;

/**
 * Oil painting: each pixel takes the average colour of the most common brightness level within
 * radius of it.
 */
public class OilFilter {
    private static final int LEVELS = 20;

    public static Bitmap apply(Bitmap src, int radius) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] in = BlurFilter.pixels(src);
        int[] out = new int[in.length];
        int[] count = new int[LEVELS];
        int[] red = new int[LEVELS];
        int[] green = new int[LEVELS];
        int[] blue = new int[LEVELS];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                Arrays.fill(count, 0);
                Arrays.fill(red, 0);
                Arrays.fill(green, 0);
                Arrays.fill(blue, 0);
                int best = 0;
                for (int py = Math.max(0, y - radius); py <= Math.min(height - 1, y + radius); py++) {
                    for (int px = Math.max(0, x - radius); px <= Math.min(width - 1, x + radius); px++) {
                        int c = in[py * width + px];
                        // Maps brightness to a bin: the channel sum times 19 over 765 stays within
                        // 0 to 19; a grey of 128 gives 384 times 19 / 765 = 9.
                        int level = (Color.red(c) + Color.green(c) + Color.blue(c)) * (LEVELS - 1) / (3 * 255);
                        count[level]++;
                        red[level] += Color.red(c);
                        green[level] += Color.green(c);
                        blue[level] += Color.blue(c);
                        // Ties keep the bin reached first. With a radius of 0 or more the window
                        // holds the pixel itself, so after the first pixel best names a bin with
                        // at least one count and the division below is never by zero.
                        if (count[level] > count[best]) {
                            best = level;
                        }
                    }
                }
                out[y * width + x] = Color.argb(Color.alpha(in[y * width + x]), red[best] / count[best], green[best] / count[best], blue[best] / count[best]);
            }
        }
        return Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888);
    }
}
