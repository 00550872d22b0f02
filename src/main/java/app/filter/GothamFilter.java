/*
 * Builds one ColorMatrix that cuts saturation to 0.2 and then applies contrast 1.4 about mid-grey,
 * lowering red and raising blue. It then draws the source through that matrix onto a new ARGB_8888
 * bitmap of the same size.
 */
package app.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Gotham: cool, desaturated and contrasty.
 */
public class GothamFilter {

    public static Bitmap apply(Bitmap src) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0.2f);
        float contrast = 1.4f;
        // The shift keeps 128 fixed: 1.4 times 128 plus (1 - 1.4) times 128 equals 128.
        float shift = (1 - contrast) * 128;
        matrix.postConcat(new ColorMatrix(new float[]{
                contrast, 0, 0, 0, shift - 10,
                0, contrast, 0, 0, shift,
                0, 0, contrast, 0, shift + 25,
                0, 0, 0, 1, 0}));
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(src, 0, 0, paint);
        return result;
    }
}
