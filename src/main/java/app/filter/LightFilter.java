/*
 * Copies the bitmap's pixels into an int array and passes them to the native lightFilter in the
 * ImageFilter library, which is loaded once when the class initialises. A new ARGB_8888 bitmap is
 * built from the returned array.
 */
package app.filter;

import android.graphics.Bitmap;

import net.alhazmy13.imagefilter.NativeFilterFunc;

public class LightFilter {
    static {
        System.loadLibrary("ImageFilter");
    }

    public static Bitmap apply(Bitmap src, int centerX, int centerY, int size) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels;
        int[] resultPixels = pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        resultPixels = NativeFilterFunc
                .lightFilter(resultPixels, width, height, centerX, centerY, size);
        return Bitmap.createBitmap(resultPixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
