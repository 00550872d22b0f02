package app.filter;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Arrays;

/**
 * Average blur over an odd mask, and the pixel work that the other filters share.
 */
public class BlurFilter {

    /**
     * Weights sum to 1 so brightness is kept, for example nine weights of 1/9 for a mask of 3. An
     * even maskSize puts the centre half a pixel off.
     */
    public static Bitmap apply(Bitmap src, int maskSize) {
        float[] kernel = new float[maskSize * maskSize];
        Arrays.fill(kernel, 1f / kernel.length);
        return convolve(src, kernel, maskSize, maskSize, 0);
    }

    /**
     * Row-major, so the pixel (x, y) is at y * width + x.
     */
    static int[] pixels(Bitmap src) {
        int[] pixels = new int[src.getWidth() * src.getHeight()];
        src.getPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        return pixels;
    }

    static int clamp(float value) {
        // Truncates toward zero: 254.9 gives 254.
        return value < 0 ? 0 : (value > 255 ? 255 : (int) value);
    }

    /** One channel's value from the values of two pixels' same channel. */
    interface Blend {
        float apply(int a, int b);
    }

    /** Blends a with b (of a's size) channel by channel, keeping a's alpha. */
    static Bitmap blend(Bitmap a, Bitmap b, Blend blend) {
        // b must be at least as large as a, or reading second throws an index out of bounds.
        int[] first = pixels(a);
        int[] second = pixels(b);
        for (int i = 0; i < first.length; i++) {
            int c = first[i];
            int d = second[i];
            first[i] = Color.argb(Color.alpha(c), clamp(blend.apply(Color.red(c), Color.red(d))),
                    clamp(blend.apply(Color.green(c), Color.green(d))), clamp(blend.apply(Color.blue(c), Color.blue(d))));
        }
        return Bitmap.createBitmap(first, a.getWidth(), a.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /**
     * Convolves red, green and blue with a kernelWidth by kernelHeight kernel centred on each
     * pixel, edges repeated, and adds offset; alpha is kept.
     */
    static Bitmap convolve(Bitmap src, float[] kernel, int kernelWidth, int kernelHeight, float offset) {
        int width = src.getWidth();
        int height = src.getHeight();
        // Reads from in and writes to out, so every pixel sees its neighbours' original values.
        int[] in = pixels(src);
        int[] out = new int[in.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float r = offset, g = offset, b = offset;
                for (int ky = 0; ky < kernelHeight; ky++) {
                    // Edges repeat: with a kernel height of 3, row -1 at y = 0 is clamped to row
                    // 0.
                    int py = Math.min(height - 1, Math.max(0, y + ky - kernelHeight / 2));
                    for (int kx = 0; kx < kernelWidth; kx++) {
                        float k = kernel[ky * kernelWidth + kx];
                        // Zero weights are skipped, which saves the reads for sparse kernels such
                        // as motion blur's.
                        if (k == 0) {
                            continue;
                        }
                        int c = in[py * width + Math.min(width - 1, Math.max(0, x + kx - kernelWidth / 2))];
                        r += k * Color.red(c);
                        g += k * Color.green(c);
                        b += k * Color.blue(c);
                    }
                }
                out[y * width + x] = Color.argb(Color.alpha(in[y * width + x]), clamp(r), clamp(g), clamp(b));
            }
        }
        return Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888);
    }
}
