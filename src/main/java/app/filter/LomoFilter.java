/*
 * Gives a lomo look in two stages. A ColorMatrix first cuts red and blue and boosts green, then
 * lowers saturation while drawing into a new bitmap. Native code then applies a round dark border
 * to that bitmap's pixels, sized by sigma.
 */
package app.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import net.alhazmy13.imagefilter.NativeFilterFunc;

public class LomoFilter {
    static {
        System.loadLibrary("ImageFilter");
    }

    public static Bitmap apply(Bitmap source, double sigma) {
        int w = source.getWidth();
        int h = source.getHeight();
        Bitmap outBmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outBmp);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        ColorMatrix colorMatrixScale = new ColorMatrix();
        colorMatrixScale.reset();
        // Red and blue are scaled by about 0.948 and green by about 1.148, with alpha kept at 1.
        double scale = 0.7480315F;
        float redBlueScale = (float) (0.2 + scale);
        colorMatrixScale.setScale(redBlueScale,
                (float) (scale + 0.4),
                redBlueScale, 1.0f);
        ColorMatrix colorMatrixSaturation = new ColorMatrix();//处理颜色饱和度
        colorMatrixSaturation.reset();
        colorMatrixSaturation.setSaturation(0.85f);
        ColorMatrix colorMatrixAll = new ColorMatrix();
        colorMatrixAll.reset();
        // postConcat applies each matrix after the ones before it, so the colour scaling happens
        // before desaturation.
        colorMatrixAll.postConcat(colorMatrixScale);
        colorMatrixAll.postConcat(colorMatrixSaturation);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrixAll));
        canvas.drawBitmap(source, 0, 0, paint);
        int[] pixels = new int[w * h];
        outBmp.getPixels(pixels, 0, w, 0, 0, w, h);
        // The native step works on the already tinted pixels, and its result is written back into
        // the same output bitmap.
        pixels = NativeFilterFunc.lomoAddBlckRound(pixels, w, h, sigma);
        outBmp.setPixels(pixels, 0, w, 0, 0, w, h);
        return outBmp;
    }
}
