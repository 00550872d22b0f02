/*
 * Applies one of nineteen image effects chosen by FilterType. GRAY, INVERT and OLD are computed
 * inline; every other type goes to its own filter class. Optional parameters come through varargs,
 * and built-in defaults replace them when too few are passed. Arguments are cast to Integer or
 * Double exactly, so passing the wrong boxed type throws ClassCastException.
 */
package app.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class ImageFilters {

    public enum FilterType {
        GRAY,
        RELIEF,
        AVERAGE_BLUR,
        OIL,
        NEON,
        PIXELATE,
        TV,
        INVERT,
        BLOCK,
        OLD,
        SHARPEN,
        LIGHT,
        LOMO,
        HDR,
        GAUSSIAN_BLUR,
        SOFT_GLOW,
        SKETCH,
        MOTION_BLUR,
        GOTHAM
    }

    /**
     * Each case returns a new bitmap. The trailing return src is reached only for a FilterType
     * value with no case of its own.
     */
    public static Bitmap applyFilter(Bitmap src, FilterType type, Object... args) {
        switch (type) {
            case GRAY:
                Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(result);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                ColorMatrix cm = new ColorMatrix();
                // Saturation 0 keeps only luminance, and drawing through the filter onto a fresh
                // ARGB_8888 canvas yields the grey copy.
                cm.setSaturation(0);//GRAY SCALE
                paint.setColorFilter(new ColorMatrixColorFilter(cm));
                c.drawBitmap(src, 0, 0, paint);
                return result;
            case RELIEF:
                return ReliefFilter.apply(src);
            case AVERAGE_BLUR:
                // The blur size must be odd: 7 is used as given, while 4 or no argument falls back
                // to 5.
                return (args.length >= 1 && ((int) args[0]) % 2 != 0)
                        ? BlurFilter.apply(src, (Integer) args[0])
                        : BlurFilter.apply(src, 5);
            case OIL:
                return (args.length < 1)
                        ? OilFilter.apply(src, 5)
                        : OilFilter.apply(src, (Integer) args[0]);
            case NEON:
                return (args.length < 3)
                        ? NeonFilter.apply(src, 200, 50, 100)
                        : NeonFilter.apply(src, (Integer) args[0], (Integer) args[1], (Integer) args[2]);
            case PIXELATE:
                return (args.length < 1)
                        ? PixelateFilter.apply(src, 10)
                        : PixelateFilter.apply(src, (Integer) args[0]);
            case TV:
                return TvFilter.apply(src);
            case INVERT: {
                int width = src.getWidth();
                int height = src.getHeight();
                // The output is RGB_565, so the source alpha is dropped and colour depth is
                // reduced.
                Bitmap result1 = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                int R, G, B;
                int[] pixels = new int[width * height];
                src.getPixels(pixels, 0, width, 0, 0, width, height);
                // Walks column by column; width * k + i is the row-major index of column i, row k.
                // A red channel of 200 becomes 255 - 200 = 55.
                for (int i = 0; i < width; i++) {
                    for (int k = 0; k < height; k++) {
                        R = 255 - Color.red(pixels[width * k + i]);
                        G = 255 - Color.green(pixels[width * k + i]);
                        B = 255 - Color.blue(pixels[width * k + i]);
                        pixels[width * k + i] = Color.rgb(R, G, B);
                        result1.setPixel(i, k, Color.rgb(R, G, B));
                    }
                }
                return result1;
            }
            case BLOCK:
                return BlockFilter.apply(src);
            case OLD: {

                int width = src.getWidth();
                int height = src.getHeight();
                int[] pixels = new int[width * height];
                src.getPixels(pixels, 0, width, 0, 0, width, height);

                //each pixel needs to be altered
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {

                        //get the current index
                        int index = y * width + x;
                        int color1 = pixels[index];

                        //get the rgb values
                        int R = Color.red(color1);
                        int G = Color.green(color1);
                        int B = Color.blue(color1);

                        //apply the filter matrix for yellowish color
                        int red = (int) ((R * 0.393) + (G * 0.769) + (B * 0.189));
                        int green = (int) ((R * 0.349) + (G * 0.686) + (B * 0.168));
                        int blue = (int) ((R * 0.272) + (G * 0.534) + (B * 0.131));

                        red = red > 255 ? 255 : red;
                        green = green > 255 ? 255 : green;
                        blue = blue > 255 ? 255 : blue;

                        //set new color pixel to the image
                        int rgb = Color.argb(255, red, green, blue);
                        pixels[index] = rgb;
                    }
                }
                return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            }
            case SHARPEN:
                return SharpenFilter.apply(src);
            case LIGHT:
                return (args.length < 3)
                        ? LightFilter.apply(src, src.getWidth() / 2, src.getHeight() / 2, Math.min(src.getWidth() / 2, src.getHeight() / 2))
                        : LightFilter.apply(src, (Integer) args[0], (Integer) args[1], (Integer) args[2]);
            case LOMO:
                return (args.length < 1)
                        ? LomoFilter.apply(src, (src.getWidth() / 2) * 95 / 100)
                        : LomoFilter.apply(src, (Double) args[0]);
            case HDR:
                return HdrFilter.apply(src);
            case GAUSSIAN_BLUR:
                return (args.length < 1)
                        ? GaussianBlurFilter.apply(src, 1.2)
                        : GaussianBlurFilter.apply(src, (Double) args[0]);
            case SOFT_GLOW:
                return (args.length < 1)
                        ? SoftGlowFilter.apply(src, 0.6)
                        : SoftGlowFilter.apply(src, (Double) args[0]);
            case SKETCH:
                return SketchFilter.apply(src);
            case MOTION_BLUR:
                return (args.length < 2)
                        ? MotionBlurFilter.apply(src, 5, 1)
                        : MotionBlurFilter.apply(src, (Integer) args[0], (Integer) args[1]);
            case GOTHAM:
                return GothamFilter.apply(src);
        }
        return src;
    }
}
