package app.filter;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Block print: black where the pixel is dark, white where it is light.
 */
public class BlockFilter {

    public static Bitmap apply(Bitmap src) {
        int[] pixels = BlurFilter.pixels(src);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // The integer average decides: (100 + 150 + 140) / 3 = 130 turns white, and alpha is
            // kept.
            int value = (Color.red(c) + Color.green(c) + Color.blue(c)) / 3 >= 128 ? 255 : 0;
            pixels[i] = Color.argb(Color.alpha(c), value, value, value);
        }
        return Bitmap.createBitmap(pixels, src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
    }
}
