package app.filter;

import android.graphics.Bitmap;

/**
 * Pencil sketch: the grey image colour-dodged with its blurred negative, so flat areas turn white
 * and edges stay as dark strokes.
 */
public class SketchFilter {

    public static Bitmap apply(Bitmap src) {
        Bitmap gray = ImageFilters.applyFilter(src, ImageFilters.FilterType.GRAY);
        Bitmap blurredNegative = GaussianBlurFilter.apply(ImageFilters.applyFilter(gray, ImageFilters.FilterType.INVERT), 2);
        // Colour dodge: in flat areas negative = 255 - pixel, so the result is 255. The guard
        // avoids dividing by zero.
        return BlurFilter.blend(gray, blurredNegative, (pixel, negative) -> negative >= 255 ? 255 : pixel * 255f / (255 - negative));
    }
}
