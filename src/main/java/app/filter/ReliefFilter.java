package app.filter;

import android.graphics.Bitmap;

/**
 * Relief (emboss): the difference across the diagonal on a mid-grey ground, so flat areas turn grey
 * and edges stand out as if lit from the top left.
 */
public class ReliefFilter {

    public static Bitmap apply(Bitmap src) {
        // The weights sum to 0, so flat areas land on the offset of 128.
        return BlurFilter.convolve(src, new float[]{-1, -1, 0, -1, 0, 1, 0, 1, 1}, 3, 3, 128);
    }
}
