package net.alhazmy13.imagefilter;

/**
 * Stand-in for the image filter library's native functions (not served). The passes are written
 * in C in stubs/ImageFilter.c and built into libImageFilter, which the callers load.
 */
public class NativeFilterFunc {

    /** Brightens a round spot around (centerX, centerY) that fades out at the radius. */
    public static native int[] lightFilter(int[] pixels, int width, int height, int centerX, int centerY, int radius);

    /** Darkens the pixels towards black outside the round of the given radius around the centre. */
    public static native int[] lomoAddBlckRound(int[] pixels, int width, int height, double radius);
}
