/*
 * Divides red, green and blue by three in rows 0, 3, 6 and so on, keeping alpha and leaving the
 * other rows unchanged.
 */
package app.filter;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * TV: dark scan lines across every third row.
 */
public class TvFilter {

    public static Bitmap apply(Bitmap src) {
        int width = src.getWidth();
        int[] pixels = BlurFilter.pixels(src);
        for (int y = 0; y < src.getHeight(); y += 3) {
            for (int x = 0; x < width; x++) {
                int c = pixels[y * width + x];
                // The division truncates: a red of 200 becomes 66.
                pixels[y * width + x] = Color.argb(Color.alpha(c), Color.red(c) / 3, Color.green(c) / 3, Color.blue(c) / 3);
            }
        }
        return Bitmap.createBitmap(pixels, width, src.getHeight(), Bitmap.Config.ARGB_8888);
    }
}
